/*
 * Robolectric tests for the CsjAdManager ad helpers, SimpleAsyncTask and YXLog. Each ad kind is
 * checked by what it reports to its caller or listener, and by the one analytics line it logs
 * under the MobclickAgent tag. Ad loads answer at once here, so every assertion can follow its
 * call directly. Tests change static switches, and tearDown puts them back after each test.
 */
package com.example.muchentuner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.example.muchentuner.ButtonActivity;
import com.example.muchentuner.metro.metroMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Collects the messages logged under the analytics tag, oldest first; several tests assert
     * this list is empty apart from their own events.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static Activity anyActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Resets every static switch a test may flip, so that, for example, turning ads off in one
     * test cannot silence the ads in the next.
     */
    @After
    public void tearDown() {
        CsjAdManager.isShowAd = true;
        YXLog.isShow = false;
        TTRewardVideoAd.rewardValid = true;
    }

    @Test
    public void openingTunerOrMetronomeShowsAnInterstitial() {
        // Creating and resuming the tuner screen is expected to log exactly one interstitial
        // event.
        Robolectric.buildActivity(ButtonActivity.class).setup();
        assertEquals(List.of("E_AD {type=插屏}"), events());
        Robolectric.buildActivity(metroMainActivity.class).setup();
        // Opening the second screen adds one more event, which makes two in all.
        assertEquals(2, events().size());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerFillsAndShowsItsContainerAcrossTheScreen() {
        Activity activity = anyActivity();
        FrameLayout container = new FrameLayout(activity);
        // The container starts hidden so that the visibility check below shows loadBanner
        // revealing it.
        container.setVisibility(View.GONE);
        assertTrue(CsjAdManager.loadBanner(activity, container));
        assertEquals(1, container.getChildCount());
        // The delta of 3 pixels allows for rounding when the width is turned into dp and back into
        // pixels at xxhdpi density 3.
        assertEquals(DisplayUtils.getScreenWidth(activity), container.getChildAt(0).getLayoutParams().width, 3);
        assertEquals(View.VISIBLE, container.getVisibility());
        // A second load must replace the banner rather than stack a second one, yet it still logs
        // its own event.
        assertTrue(CsjAdManager.loadBanner(activity, container));
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("E_AD {type=banner}", "E_AD {type=banner}"), events());
    }

    @Test
    public void rewardTellsItsListenerOfVerifyOnlyWhenValidAndClose() {
        List<String> told = new ArrayList<>();
        CsjAdManager.RewardAdInteractionListener listener = new CsjAdManager.RewardAdInteractionListener() {
            @Override
            public void onAdClose() {
                told.add("close");
            }

            @Override
            public void onRewardVerify() {
                told.add("verify");
            }

            @Override
            public void onVideoError() {
                told.add("error");
            }
        };
        // The ad reports show, complete, verify and close in one synchronous call, so the
        // listener's record is complete when loadReward returns.
        assertTrue(CsjAdManager.loadReward(anyActivity(), listener));
        assertEquals(List.of("verify", "close"), told);
        assertEquals(List.of("E_AD {type=激励}"), events());

        told.clear();
        // With the reward failing verification, the listener is expected to hear only the close.
        TTRewardVideoAd.rewardValid = false;
        assertTrue(CsjAdManager.loadReward(anyActivity(), listener));
        assertEquals(List.of("close"), told);
    }

    @Test
    public void splashAnswersItsListener() {
        Activity activity = anyActivity();
        List<View> answers = new ArrayList<>();
        // The splash load answers at once, so exactly one view should reach the listener before
        // the assertion.
        assertTrue(CsjAdManager.loadSplash(activity, new FrameLayout(activity), answers::add));
        assertEquals(1, answers.size());
        assertEquals(List.of("E_AD {type=开屏}"), events());
    }

    @Test
    public void adsOffAskForNothing() {
        CsjAdManager.isShowAd = false;
        Activity activity = anyActivity();
        FrameLayout container = new FrameLayout(activity);
        assertFalse(CsjAdManager.showInteraction(activity));
        assertFalse(CsjAdManager.loadBanner(activity, container));
        // A null listener is passed because, with ads off, nothing should ever reach it.
        assertFalse(CsjAdManager.loadReward(activity, null));
        assertFalse(CsjAdManager.loadSplash(activity, container, view -> { }));
        assertEquals(0, container.getChildCount());
        assertTrue(events().isEmpty());
    }

    @Test
    public void simpleAsyncTaskRunsBackgroundThenUiStepsTimesThenFinishes() throws Exception {
        Activity activity = anyActivity();
        List<String> steps = new ArrayList<>();
        Thread main = Thread.currentThread();
        // Three timer rounds should each run the background block and then the main-thread block,
        // followed by the finish block once.
        new SimpleAsyncTask(activity, "ticker")
                .runOnAsync(() -> steps.add(Thread.currentThread() == main ? "wrong thread" : "async"))
                .runOnMainThread(() -> steps.add(Thread.currentThread() == main ? "main" : "wrong thread"))
                .setTimer(3, 1000, () -> steps.add("finish"))
                .go();
        // The sleep gives the background thread time to run, and idleFor advances the paused main
        // looper past the 1000 ms timer. The loop stops after 100 rounds if finish never arrives.
        for (int i = 0; i < 100 && !steps.contains("finish"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(List.of("async", "main", "async", "main", "async", "main", "finish"), steps);
    }

    @Test
    public void yxLogWritesOnlyWhenShown() {
        // With isShow left false by tearDown, nothing is logged; the empty tag in the second call
        // is expected to fall back to defaultTag.
        YXLog.e("hidden");
        YXLog.isShow = true;
        YXLog.e("", "shown");
        assertEquals(List.of("shown"), ShadowLog.getLogsForTag(YXLog.defaultTag).stream()
                .map(l -> l.msg).collect(Collectors.toList()));
    }
}
