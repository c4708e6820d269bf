/*
 * Stand-in for the ad SDK (not served by any registry; an ad service is not rebuilt here): only
 * what utils.CsjAdManager uses. Every load answers at once with one plain ad; no network, no ad
 * content.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * What an ad request asks for; the stand-in keeps only the accepted size, in dp.
 */
public class AdSlot {
    final float width;
    final float height;

    private AdSlot(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A plain blank view of the asked size: the stand-in's ad.
     */
    View plainView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                Math.round(width * density), Math.round(height * density)));
        return view;
    }

    public static class Builder {
        private float width;
        private float height;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(width, height);
        }
    }
}
