/*
 * Stand-in for the ad SDK (not served by any registry; an ad service is not rebuilt here): only
 * what utils.CsjAdManager uses. Every load answers at once with one plain ad; no network, no ad
 * content.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Showing reports the ad shown, completed and closed.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
