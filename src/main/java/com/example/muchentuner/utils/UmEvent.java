/*
 * Collects an analytics event id and optional string parameters, then reports them through
 * MobclickAgent once send is called.
 */
package com.example.muchentuner.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 记录App数据统计事件
 */
public class UmEvent {

    private HashMap<String, Object> mParams = null;
    private Context mContext = null;
    private String mEventId = "";

    public UmEvent(Context context, String eventId) {
        mContext = context;
        mEventId = eventId;
    }

    public UmEvent params(String key, String value) {
        // The map is created on first use so send can tell a parameterless event apart; a repeated
        // key keeps the last value.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put(key, value);
        return this;
    }

    public void send() {
        if (mParams == null) {
            MobclickAgent.onEvent(mContext, mEventId);
        } else {
            MobclickAgent.onEventObject(mContext, mEventId, mParams);
        }
    }

}
