/*
 * Wraps the ad SDK behind static calls: init configures the SDK and runs the caller's continuation
 * only after it reports success, and each load method first checks the shared isShowAd flag,
 * returning false without any request when it is off. Otherwise a load starts an asynchronous
 * request and returns true at once, so true means a request was sent, not that an ad appeared.
 * Banner ads render into a container the caller owns, reward videos report close, verified reward
 * and errors through RewardAdInteractionListener, and interstitials show themselves as soon as
 * they load. Each ad type sends an E_AD event tagged with its type, the splash on request and the
 * others when shown or rendered.
 */
package com.example.muchentuner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.example.muchentuner.R;

import java.util.List;

public class CsjAdManager {
    private static final String TAG = "CsjAdManager";
    /**
     * Shared switch read by every load method; it is public and mutable, so any code can turn ads
     * off for later calls, while requests already sent still finish and show because no callback
     * checks it.
     */
    public static boolean isShowAd = true;

    public static void init(Context context, Runnable onFinish) {

        // The app name comes from R.string.app_name of the given context; all other options are
        // fixed in this builder.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_CSJ_APP_ID")
                        .useTextureView(true)
                        .appName(context.getString(R.string.app_name))
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(false)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        YXLog.i("csj init success");
                        // onFinish runs only here; on failure it is never called, so a caller that
                        // waits on it to continue startup receives no signal at all.
                        onFinish.run();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Only msg is logged; the failure code is dropped.
                        YXLog.i("csj init fail : " + msg);
                    }
                });
    }

    /**
     * The result goes entirely to splashAdListener; the return value only says whether a request
     * was made.
     */
    public static boolean loadSplash(Context context, View splashContainer, TTAdNative.SplashAdListener splashAdListener) {
        if (!isShowAd) {
            return false;
        }
        // The accepted size is the full screen, converted from pixels to dp because the express
        // size is given in dp.
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(new AdSlot.Builder()
                        .setCodeId("YOUR_SPLASH_CODE_ID")
                        .setExpressViewAcceptedSize(
                                DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)),
                                DisplayUtils.px2dip(context, DisplayUtils.getScreenHeight(context)))
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build(),
                splashAdListener,
                3500);
        // Unlike the other ad types, the splash event is sent when the request is issued, before
        // the listener learns whether an ad loaded.
        new UmEvent(context, "E_AD").params("type", "开屏").send();
        return true;
    }

    /**
     * Requests one express banner as wide as the screen in dp and 75 dp tall; the container is
     * filled only once rendering succeeds, and is cleared and hidden on a load error.
     */
    public static boolean loadBanner(Context context, FrameLayout mExpressContainer) {
        if (!isShowAd) {
            return false;
        }

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        Log.e("ExpressView", "render onError: 我进来了" + mExpressContainer.getWidth() + ":" + mExpressContainer.getHeight());

        ttAdNative.loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId("YOUR_BANNER_CODE_ID") //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)), 75) //期望模板广告view的size,单位dp
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("ExpressView", "render onError:");
                        // On load error the container is emptied and set GONE, so an earlier
                        // banner does not stay visible.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list returns without touching the container, so whatever
                        // it showed before remains.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // setAdCount(1) asks for one ad, so only the first is used.
                        TTNativeExpressAd ad = ads.get(0);
                        // 30 * 1000 = 30000 milliseconds, a 30-second slide interval for this
                        // banner.
                        ad.setSlideIntervalTime(30 * 1000);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {

                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                Log.e("ExpressView", "render onAdShow:");
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                // Render failure only logs; unlike onError, the container keeps
                                // its current views and visibility.
                                Log.e("ExpressView", "render fail:" + s);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                Log.e("ExpressView", "render onRenderSuccess:");
                                // Made visible, emptied, then given the new view, so the container
                                // holds exactly this one banner even when loadBanner runs again.
                                mExpressContainer.setVisibility(View.VISIBLE);
                                mExpressContainer.removeAllViews();
                                mExpressContainer.addView(view);
                                // The banner event counts rendered ads, not requests.
                                new UmEvent(context, "E_AD").params("type", "banner").send();
                            }
                        });
                        // render is called after the interaction listener is set, so the render
                        // callbacks above reach it.
                        ad.render();
                    }
                });
        return true;
    }

    /**
     * Loads a reward video and shows it once it is cached; listener may be null, and every forward
     * to it checks for that. Because both the normal and the play-again listeners forward to the
     * same listener, onAdClose and onRewardVerify can reach it more than once for one call.
     */
    public static boolean loadReward(Context context, RewardAdInteractionListener listener) {
        if (!isShowAd) {
            return false;
        }
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
                        .setExpressViewAcceptedSize(500, 500)
                        .setUserID("tag123")//用户id
                        .setMediaExtra("media_extra") //附加参数
                        .setOrientation(1) //期望视频的播放方向
                        .build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // A load error is reported as onVideoError, so the caller sees the same
                        // callback whether loading or playback failed.
                        Log.e(TAG, "Callback --> " + "onError: " + code + ", " + msg);
                        if (listener != null) {
                            listener.onVideoError();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // This overload only logs; showing is done by the overload that receives
                        // the ad.
                        Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                    }

                    //视频广告缓存成功的回调
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                        // context is cast to Activity here, so loadReward needs an Activity or
                        // this throws ClassCastException when the video is cached.
                        ad.showRewardVideoAd((Activity) context);
                    }

                    //视频广告素材加载到的回调
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");
                        // Listeners are attached in the load callback while showing happens in the
                        // cached callback, so the caller is wired in only if this callback comes
                        // first.
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "Callback --> rewardVideoAd show");
                                // The reward event is sent on show, so it counts videos actually
                                // displayed.
                                new UmEvent(context, "E_AD").params("type", "激励").send();
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "Callback --> rewardVideoAd bar click");
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "Callback --> rewardVideoAd close");
                                if (listener != null) {
                                    // Forwarded on every close, whether or not the reward was
                                    // verified.
                                    listener.onAdClose();
                                }
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "Callback --> rewardVideoAd complete");
                            }

                            @Override
                            public void onVideoError() {
                                Log.e(TAG, "Callback --> rewardVideoAd error");
                                if (listener != null) {
                                    listener.onVideoError();
                                }
                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                Log.e(TAG, "Callback --> " + logString);
                                // The caller is told of verification only when rewardVerify says
                                // it is valid. The amount and error fields only reach the log.
                                if (listener != null && rewardVerify) {
                                    listener.onRewardVerify();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                            }

                            @Override
                            public void onRewardArrived(boolean b, int i, Bundle bundle) {

                            }
                        });
                        // Mirrors the listener above but sends no event, so replays are not
                        // counted while their close, verify and error callbacks still reach the
                        // same caller listener.
                        ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "Callback --> rewardPlayAgain show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "Callback --> rewardPlayAgain bar click");
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "Callback --> rewardPlayAgain close");
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "Callback --> rewardPlayAgain complete");
                            }

                            @Override
                            public void onVideoError() {
                                Log.e(TAG, "Callback --> rewardPlayAgain error");
                                if (listener != null) {
                                    listener.onVideoError();
                                }
                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName
                                    +" errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                Log.e(TAG, "Callback --> " + logString);
                                if (listener != null && rewardVerify) {
                                    listener.onRewardVerify();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.e(TAG, "Callback --> rewardPlayAgain has onSkippedVideo");
                            }

                            @Override
                            public void onRewardArrived(boolean b, int i, Bundle bundle) {

                            }
                        });

                    }
                });
        return true;
    }

    /**
     * 加载穿山甲插屏广告
     */
    public static boolean showInteraction(Activity activity) {
        // Loads a full-screen video and shows it straight from the load callback; nothing is
        // reported back to the caller, so true only means the request was sent.
        if (!isShowAd) {
            return false;
        }
        //创建TTAdNative对象，用于调用相关接口
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId("YOUR_INTERSTITIAL_CODE_ID")
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    //当广告加载失败时的回调
                    @Override
                    public void onError(int code, String msg) {
                        // A load error is only logged; the caller is not told.
                        YXLog.e("onError" + code + " " + msg);
                    }

                    //广告视频/图片加载完成的回调
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // A null ad only logs, so nothing is shown.
                        if (ad != null) {
                            //设置全屏视频广告交互回调
                            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    YXLog.e("onAdShow");
                                    // The interstitial event is sent when the ad is shown.
                                    new UmEvent(activity, "E_AD").params("type", "插屏").send();
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    YXLog.e("onAdVideoBarClick");
                                }

                                @Override
                                public void onAdClose() {
                                    YXLog.e("onAdClose");
                                }

                                @Override
                                public void onVideoComplete() {
                                    YXLog.e("onVideoComplete");
                                }

                                @Override
                                public void onSkippedVideo() {
                                    YXLog.e("onSkippedVideo");
                                }
                            });
                            // Shown straight from the load callback rather than after caching; the
                            // cached callbacks below only log.
                            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        } else {
                            YXLog.e("插屏广告未加载");
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        YXLog.e("onFullScreenVideoCached");
                    }

                    //视频广告完全缓存成功的回调
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        YXLog.e("onFullScreenVideoCached ->TTFullScreenVideoAd");
                    }
                });
        return true;
    }


    /**
     * 广告交互监听
     */
    public interface RewardAdInteractionListener {
        /**
         * Called when either the reward video or its play-again closes.
         */
        void onAdClose();

        /**
         * Called only when the SDK reports the reward as valid; amount and name are not passed on.
         */
        void onRewardVerify();

        /**
         * Called for load errors as well as playback errors, so it can come before any video is
         * shown.
         */
        void onVideoError();
    }
}
