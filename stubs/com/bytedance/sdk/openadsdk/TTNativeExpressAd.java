/*
 * Stand-in for the ad SDK (not served by any registry; an ad service is not rebuilt here): only
 * what utils.CsjAdManager uses. Every load answers at once with one plain ad; no network, no ad
 * content.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A banner: render() reports success with its plain view.
 */
public class TTNativeExpressAd {
    private final View view;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, AdSlot adSlot) {
        this.view = view;
        this.adSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(view, adSlot.width, adSlot.height);
    }
}
