/*
 * Wraps android.util.Log at info, debug, warn and error levels and prints only while isShow is
 * true, which starts from AppConsts.isDebug. A null or empty tag falls back to defaultTag, and the
 * one-argument forms pass defaultTag directly.
 */
package com.example.muchentuner.utils;

import android.text.TextUtils;
import android.util.Log;

import com.example.muchentuner.AppConsts;

public class YXLog {

	/**
	 * Public and mutable, so callers can switch output on or off at runtime for every level at
	 * once.
	 */
	public static boolean isShow = AppConsts.isDebug;
	public static String defaultTag = "klozhk";

	public static void i(String tagName, String log) {
		if (!isShow) return;
		// TextUtils.isEmpty treats both null and "" as empty, so either tag logs under defaultTag.
		if (TextUtils.isEmpty(tagName)) {
			Log.i(defaultTag, log);
		} else {
			Log.i(tagName, log);
		}
	}

	public static void i(String log) {
		YXLog.i(defaultTag, log);
	}

	public static void d(String tagName, String log) {
		if (!isShow) return;
		if (TextUtils.isEmpty(tagName)) {
			Log.d(defaultTag, log);
		} else {
			Log.d(tagName, log);
		}
	}

	public static void d(String log) {
		YXLog.d(defaultTag, log);
	}

	public static void w(String log) {
		w(defaultTag, log);
	}

	public static void w(String tagName, String log) {
		if (!isShow) return;
		if (TextUtils.isEmpty(tagName)) {
            Log.w(defaultTag, log);
        } else {
            Log.w(tagName, log);
        }
	}

	public static void e(String tagName, String log) {
		if (!isShow) return;
		if (TextUtils.isEmpty(tagName)) {
            Log.e(defaultTag, log);
        } else {
            Log.e(tagName, log);
        }
	}

	public static void e(String log) {
		YXLog.e(defaultTag, log);
	}
}
