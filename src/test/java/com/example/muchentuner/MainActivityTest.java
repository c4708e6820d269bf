/*
 * Checks the start screen's privacy flow under Robolectric. It covers the dialog at first launch,
 * what accepting and declining store and start, the two links in the dialog text, and the two
 * buttons. Agreement is read back from the tqyt_config preferences. The ad SDK's start is detected
 * by its init log line in ShadowLog.
 */
package com.example.muchentuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.muchentuner.metro.metroMainActivity;
import com.example.muchentuner.utils.YXLog;
import com.example.muchentuner.views.PrivacyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // YXLog.isShow is static, so it is reset after each test to keep one test's setting from
        // reaching the next.
        YXLog.isShow = false;
    }

    @Test
    public void privacyDialogShowsUntilAgreedThenAdSdkStarts() {
        // Set before the activity is built, ahead of the log checks below.
        YXLog.isShow = true;
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before agreeing, no init message has been logged.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("csj init success")));

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(first.getSharedPreferences("tqyt_config", 0).getBoolean(AppConsts.ONE_SHOW_HINT, false));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("csj init success")));
        // With the dialog record cleared, a second launch that finds the stored flag shows no
        // dialog and goes straight to the ad init.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Declining writes nothing, so the dialog shows again at the next launch.
        assertFalse(activity.getSharedPreferences("tqyt_config", 0).contains(AppConsts.ONE_SHOW_HINT));
    }

    @Test
    public void dialogLinksOpenTheAgreementPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView links = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content1);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span opens the privacy policy and the second the user agreement, each through
        // ArticleBrowserActivity with url and title extras.
        assertEquals(2, spans.length);

        spans[0].onClick(links);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(PrivacyDialog.PRIVACY_AGREEMENT, privacy.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        spans[1].onClick(links);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyDialog.USER_AGREEMENT, agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
    }

    @Test
    public void buttonsOpenTunerAndMetronome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is accepted first; the buttons are then clicked on the activity itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        activity.findViewById(R.id.btn_tuner).performClick();
        assertEquals(ButtonActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_metronome).performClick();
        assertEquals(metroMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
