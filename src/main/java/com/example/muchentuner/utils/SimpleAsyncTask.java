/*
 * Runs an optional background step on its own HandlerThread, then an optional step on the
 * activity's UI thread, repeating up to mMaxTimes times with mInterval milliseconds between rounds
 * before quitting the thread and running the finish step on the UI thread. The fluent setters must
 * be called before go, which sends the first message at once.
 */
package com.example.muchentuner.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 简单的定时调度器
 */
public class SimpleAsyncTask {
    Handler handler = null;
    HandlerThread thread;

    Activity mActivity;
    Runnable mainRunnable = null;
    Runnable asyncRunnable = null;
    Runnable onFinishRunnable = null;
    String mTaskName = "";
    int mMaxTimes = 1;
    int mCurrentTime = 0;
    long mInterval = 0;

    public SimpleAsyncTask(Activity activity, String taskName) {
        mTaskName = taskName;
        mActivity = activity;
        thread = new HandlerThread(taskName);
        thread.start();
    }

    public SimpleAsyncTask runOnAsync(Runnable runnable) {
        asyncRunnable = runnable;
        return this;
    }

    public SimpleAsyncTask runOnMainThread(Runnable runnable) {
        mainRunnable = runnable;
        return this;
    }

    public SimpleAsyncTask setTimer(int maxTimes, long interval, Runnable onFinishRunnable) {
        mMaxTimes = maxTimes;
        mInterval = interval;
        this.onFinishRunnable = onFinishRunnable;
        return this;
    }

    public void go() {
        handler = new Handler(thread.getLooper(), msg -> {
            if (asyncRunnable != null) asyncRunnable.run();
            mActivity.runOnUiThread(() -> {
                if (mainRunnable != null) mainRunnable.run();
                // The count advances on the UI thread after the main step: with maxTimes 3 the
                // third round finishes; with 0 or less the first round already finishes.
                if (++mCurrentTime >= mMaxTimes) {
                    handler.removeMessages(mTaskName.hashCode());
                    thread.quit();
                    if (onFinishRunnable != null) onFinishRunnable.run();
                } else if (mMaxTimes > 0) {
                    // The next round is queued only after this UI step, so the interval runs from
                    // its end.
                    handler.sendEmptyMessageDelayed(mTaskName.hashCode(), mInterval);
                }
            });
            return false;
        });
        handler.sendEmptyMessage(mTaskName.hashCode());
    }
}
