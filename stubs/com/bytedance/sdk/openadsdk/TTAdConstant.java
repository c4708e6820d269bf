/*
 * Stand-in for the ad SDK (not served by any registry; an ad service is not rebuilt here): only
 * what utils.CsjAdManager uses. Every load answers at once with one plain ad; no network, no ad
 * content.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /**
     * The scene a full-screen ad is shown in.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
