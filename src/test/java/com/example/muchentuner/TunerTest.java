/*
 * Exercises the tuner end to end under Robolectric. ShadowAudioRecord is fed a generated sine, the
 * real ListenerFragment thread finds its pitch, and the test polls the note and cents views until
 * the expected text shows. Other tests cover the tuning arithmetic directly, the permission
 * dialog, a late grant, and that a recreated activity keeps its one retained listener.
 * microphoneHears, waitFor and flip are public static, so ScreensRunner and MetronomeTest reuse
 * them.
 */
package com.example.muchentuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.suke.widget.SwitchButton;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {
    /**
     * Kept so tearDown can take the activity down, which stops the listener thread.
     */
    private ActivityController<ButtonActivity> controller;

    /**
     * The microphone hears a sine of the given frequency (0: silence), at the pace a real one
     * delivers samples.
     */
    public static void microphoneHears(double hz) {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter lives in the source, so consecutive reads continue one unbroken
            // sine.
            long t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    // An amplitude of 12000 stays inside the short range; hz 0 yields all zeros,
                    // which Yin reports as no pitch.
                    data[offset + i] = (short) (Math.sin(2 * Math.PI * hz * t / 44100) * 12000);
                }
                try {
                    // A 2048-sample block sleeps 46 ms, since 2048 × 1000 / 44100 rounds down to
                    // 46.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until the condition holds, for
     * at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps on the test thread so the listener can run, then advances the main
        // looper by 10 ms so posted results reach the views.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void flip(SwitchButton button) {
        button.toggle();
        // Running the looper for one second lets the toggle's posted work finish before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ButtonActivity start(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        controller = Robolectric.buildActivity(ButtonActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Cleared so a later test does not inherit this test's tone.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void toneShowsNearestNoteAndDeviationFollowingReferenceAndNotation() throws Exception {
        microphoneHears(112);
        ButtonActivity activity = start(true);
        TextView key = activity.findViewById(R.id.keyview);
        TextView tuner = activity.findViewById(R.id.pitch);

        waitFor(() -> key.getText().length() > 0);
        // 112 Hz lies 1200 × log2(112/440) ≈ −2368.8 cents from A4. A2 is −24 semitones, or −2400
        // cents, so the deviation is +31.2, shown as +31.
        assertEquals("A2", key.getText().toString());
        assertEquals("+31 音分", tuner.getText().toString());

        flip(activity.findViewById(R.id.switch_button1));
        assertEquals(442, activity.getSharedPreferences(ButtonActivity.PREFS_FILE, 0)
                .getInt("reference_pitch", 0));
        // With A4 at 442 Hz, every note moves up 1200 × log2(442/440) ≈ 7.9 cents, so +31.2
        // becomes about +23.3.
        waitFor(() -> tuner.getText().toString().equals("+23 音分"));

        flip(activity.findViewById(R.id.switch_button2));
        // The second switch selects solfege, so A2 shows as La.
        waitFor(() -> key.getText().toString().equals("La"));
    }

    @Test
    public void everyStringOfStandardTuningIsNamedInBothNotations() {
        // Open-string frequencies in Hz, E2 to E4; each must map to its own note within 0.1 cents.
        double[] strings = {82.41, 110, 146.83, 196, 246.94, 329.63};
        String[] scientific = {"E2", "A2", "D3", "G3", "B3", "E4"};
        String[] solfege = {"Mi", "La", "Re", "Sol", "Si", "Mi"};
        Tuning tuning = TuningMapper.getTuningFromPosition(0);
        for (int i = 0; i < strings.length; i++) {
            PitchDifference difference = tuning.compare((float) strings[i], 440);
            assertEquals(scientific[i], difference.getName(true));
            assertEquals(solfege[i], difference.getName(false));
            assertEquals(0, difference.deviation, 0.1);
        }
        // flat of the nearest string is negative: 105 Hz lies nearer A2 than E2
        assertEquals(-80.6, tuning.compare(105, 440).deviation, 0.1);
    }

    @Test
    public void refusedMicrophoneShowsDialogWhoseOkCloses() {
        ButtonActivity activity = start(false);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(ButtonActivity.RECORD_AUDIO_PERMISSION,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedLaterStartsListeningAndSilenceShowsNothing() throws Exception {
        microphoneHears(0);
        ButtonActivity activity = start(false);
        // Without the permission, no listener fragment has been added.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(ButtonActivity.RECORD_AUDIO_PERMISSION,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ListenerFragment);
        TextView key = activity.findViewById(R.id.keyview);
        // About six blocks of silence pass; none yields a pitch, so the note view stays empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", key.getText().toString());

        microphoneHears(330);
        // 330 Hz is nearest E4, −5 semitones from A4.
        waitFor(() -> key.getText().toString().equals("E4"));
    }

    @Test
    public void recreatedActivityKeepsItsOneListener() {
        start(true);
        Fragment listener = controller.get().getSupportFragmentManager().getFragments().get(0);
        // The retained listener survives recreation: the same instance stays, and no second one is
        // added.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertSame(listener, controller.get().getSupportFragmentManager().getFragments().get(0));
    }
}
