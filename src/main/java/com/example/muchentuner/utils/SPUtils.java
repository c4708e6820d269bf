/*
 * Reads and writes single values in the private SharedPreferences file named tqyt_config, so every
 * key from every caller shares one namespace. Each put commits synchronously and returns whether
 * the write succeeded; each get without a default uses null for strings, -1 for numbers and false
 * for booleans, so a stored -1 or false cannot be told apart from a missing key.
 */
package com.example.muchentuner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private SPUtils() {
        // Throws even when reached by reflection, so the class is used only through its static
        // methods.
        throw new UnsupportedOperationException("SPUtils failed...");
    }

    public static boolean putString(Context mContext, String key, String value) {
        // commit writes to storage before returning, so each put blocks the calling thread.
        return getSP(mContext).edit().putString(key, value).commit();
    }

    public static String getString(Context mContext, String key) {
        return getString(mContext, key, null);
    }

    public static String getString(Context mContext, String key, String defValue) {
        return getSP(mContext).getString(key, defValue);
    }

    public static boolean putInt(Context mContext, String key, int value) {
        return getSP(mContext).edit().putInt(key, value).commit();
    }

    public static int getInt(Context mContext, String key) {
        return getInt(mContext, key, -1);
    }

    public static int getInt(Context mContext, String key, int defValue) {
        return getSP(mContext).getInt(key, defValue);
    }

    public static boolean putLong(Context mContext, String key, long value) {
        return getSP(mContext).edit().putLong(key, value).commit();
    }

    public static long getLong(Context mContext, String key) {
        return getLong(mContext, key, -1);
    }

    public static long getLong(Context mContext, String key, long defValue) {
        return getSP(mContext).getLong(key, defValue);
    }

    public static boolean putFloat(Context mContext, String key, float value) {
        return getSP(mContext).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context mContext, String key) {
        // The int -1 widens to -1.0f.
        return getFloat(mContext, key, -1);
    }

    public static float getFloat(Context mContext, String key, float defValue) {
        return getSP(mContext).getFloat(key, defValue);
    }

    public static boolean putBoolean(Context mContext, String key, boolean value) {
        return getSP(mContext).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context mContext, String key) {
        return getBoolean(mContext, key, false);
    }

    public static boolean getBoolean(Context mContext, String key, boolean defValue) {
        return getSP(mContext).getBoolean(key, defValue);
    }

    private static SharedPreferences getSP(Context mContext) {
        // The file is looked up by name on every call, so all methods see the same data.
        return mContext.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE);
    }

}
