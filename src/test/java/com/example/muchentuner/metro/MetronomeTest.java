/*
 * Drives the metronome screen under Robolectric. It checks HomeFragment's tick thread and the raw
 * sounds it plays, seen through the shadow of its SoundPool. It also checks MetroView's static
 * display fields, the values saved in prefs_file, and the settings page's sound choice, torch and
 * vibration switches. ThirdFragment's static settings are reset before each test, since they
 * outlive activities. Each test's running tick is stopped and joined afterwards, so no thread
 * carries over. Timed waits reuse TunerTest.waitFor, which lets the tick thread run in real time
 * while the main looper catches up.
 */
package com.example.muchentuner.metro;

import static com.example.muchentuner.TunerTest.flip;
import static com.example.muchentuner.TunerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Choreographer;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.example.muchentuner.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    private ActivityController<metroMainActivity> controller;
    private metroMainActivity activity;
    private HomeFragment home;
    /**
     * Shadow of HomeFragment's private SoundPool, read by reflection in setUp, recording which raw
     * resources were played.
     */
    private ShadowSoundPool sounds;

    @Before
    public void setUp() throws Exception {
        // These statics keep their values across activities in one process, so each test starts
        // from sound 1 with torch and vibration off.
        ThirdFragment.soundNum = 1;
        ThirdFragment.Lighting = false;
        ThirdFragment.Vibrate = false;
        controller = Robolectric.buildActivity(metroMainActivity.class).setup();
        activity = controller.get();
        // The home page is the first fragment added.
        home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Field soundPool = HomeFragment.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        sounds = Shadow.extract(soundPool.get(home));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Pressing the start button again stops a tick a test left playing; isAdded skips this
        // once the activity is gone.
        if (home.enabled && home.isAdded()) {
            click(R.id.metro_btn);
        }
        if (home.tick != null) {
            // The join is bounded at two seconds, so a stuck thread cannot hold up the run.
            home.tick.join(2000);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The device's camera "0", its torch off.
     */
    private CameraManager cameras() throws Exception {
        CameraManager cameras = activity.getSystemService(CameraManager.class);
        // Registers camera 0 with empty characteristics, then sets its torch off so getTorchMode
        // has a value to report.
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        cameras.setTorchMode("0", false);
        return cameras;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
    }

    @Test
    public void startPlaysClicksWithAccentAndSwingsUntilStopped() throws Exception {
        click(R.id.metro_btn);
        // Both the accented first beat and the normal beats have played.
        waitFor(() -> sounds.wasResourcePlayed(R.raw.metro_point) && sounds.wasResourcePlayed(R.raw.metro_normal));
        // Tick's sleeps move Robolectric's clock, so a whole swing can pass in one idle: watch each frame.
        float[] widest = {0};
        // The callback re-posts itself each frame until the pendulum angle has gone past 10 either
        // way, keeping the widest value seen.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                widest[0] = Math.max(widest[0], Math.abs(MetroView.current_angle));
                if (widest[0] <= 10) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        });
        waitFor(() -> widest[0] > 10);

        click(R.id.metro_btn);
        // Stopping ends the tick thread within two seconds.
        home.tick.join(2000);
        assertFalse(home.tick.isAlive());

        // Turning the accent switch off saves metro_pointer as false; after a restart only the
        // normal sound plays.
        flip(activity.findViewById(R.id.metro_sb));
        assertFalse(prefs().getBoolean("metro_pointer", true));
        sounds.clearPlayed();
        click(R.id.metro_btn);
        waitFor(() -> sounds.wasResourcePlayed(R.raw.metro_normal));
        assertFalse(sounds.wasResourcePlayed(R.raw.metro_point));
    }

    @Test
    public void tempoBeatsAndSubdivisionAreSavedShownAndRetimeThePlayingTick() {
        // Started first, so each change below is also checked on the running tick.
        click(R.id.metro_btn);
        // Each change is written to prefs_file and copied to MetroView's static display fields.
        click(R.id.metro_plus);
        assertEquals(101, prefs().getInt("tempo", 0));
        assertEquals(101, MetroView.show_tempo);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(200);
        // The seek bar sets the tempo directly: progress 200 saves 200.
        assertEquals(200, prefs().getInt("tempo", 0));
        click(R.id.metro_minus);
        assertEquals(199, MetroView.show_tempo);
        // The running tick takes the new tempo without a restart.
        assertEquals(199, home.tick.tempo);

        for (int i = 0; i < 5; i++) {
            click(R.id.beat_minus);
        }
        assertEquals(1, prefs().getInt("beat", 0));
        // From 1 beat, one press of plus gives 2, and both the view and the tick see it.
        click(R.id.beat_plus);
        assertEquals(2, MetroView.show_beats);
        assertEquals(2, home.tick.beats);

        click(R.id.sub_minus);
        assertEquals(1, prefs().getInt("subdiv", 1));
        for (int i = 0; i < 7; i++) {
            click(R.id.sub_plus);
        }
        assertEquals(6, prefs().getInt("subdiv", 0));
        assertEquals(128, MetroView.show_subdiv);
        assertEquals(6, home.tick.subdiv);
        // The tick interval is one subdivision: 60000 ms / (199 × 6) ≈ 50.25 ms.
        assertEquals(60000.0 / (199 * 6), home.tick.delayTime(), 1e-9);

        // After 200 presses, the tempo is held at MIN_TEMPO and the tick keeps running.
        for (int i = 0; i < 200; i++) {
            click(R.id.metro_minus);
        }
        assertEquals(home.MIN_TEMPO, prefs().getInt("tempo", 0));
        assertEquals(home.MIN_TEMPO, home.tick.tempo);
        assertTrue(home.tick.isAlive());
    }

    @Test
    public void leavingWhilePlayingEndsTheTickWithoutACrash() throws Exception {
        click(R.id.metro_btn);
        Throwable[] crash = {null};
        // Catches any exception thrown on the tick thread after the activity goes, so the test can
        // check for one.
        home.tick.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // Destroying the activity while it plays must end the tick with no exception.
        controller.pause().stop().destroy();
        home.tick.join(2000);
        assertFalse(home.tick.isAlive());
        assertNull(crash[0]);
    }

    @Test
    public void recreatedActivityKeepsOnePageEachAndStillSwitches() {
        // Opening the settings page first means both pages exist before recreation.
        click(R.id.metro_buttom_item3);
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.recreate().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Recreation restores the two pages without adding duplicates.
        assertEquals(2, pages.size());
        click(R.id.metro_buttom_item1);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching still works on the restored page instances.
        assertFalse(pages.get(0).isHidden());
        assertTrue(pages.get(1).isHidden());
    }

    @Test
    public void navigationShowsEachPageAndTheChosenSoundPlays() throws Exception {
        click(R.id.metro_buttom_item3);
        shadowOf(Looper.getMainLooper()).idle();
        ThirdFragment third = (ThirdFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(home.isHidden());
        assertFalse(third.isHidden());
        ((RadioButton) activity.findViewById(R.id.main_radiobutton3)).setChecked(true);
        // Sound 3 plays elec_p and elec in place of the metro clicks, as checked below.
        assertEquals(3, ThirdFragment.soundNum);

        click(R.id.metro_buttom_item1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isHidden());
        assertTrue(third.isHidden());
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());

        click(R.id.metro_btn);
        waitFor(() -> sounds.wasResourcePlayed(R.raw.elec_p) && sounds.wasResourcePlayed(R.raw.elec));
        assertFalse(sounds.wasResourcePlayed(R.raw.metro_normal));

        // The back button finishes the activity.
        click(R.id.metro_btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lightingAndVibrateSwitchesAreSavedAndDriveTorchAndVibrator() throws Exception {
        CameraManager cameras = cameras();
        click(R.id.metro_buttom_item3);
        shadowOf(Looper.getMainLooper()).idle();

        // Both switches save their state and change their icons to the _y drawables.
        flip(activity.findViewById(R.id.lighting_sb));
        flip(activity.findViewById(R.id.vibrate_sb));
        assertTrue(prefs().getBoolean("Lighting_Sbtn_state", false));
        assertTrue(prefs().getBoolean("Vibrate_Sbtn_state", false));
        assertEquals(R.drawable.ic_lighting_y, shadowOf(((ImageView) activity.findViewById(R.id.imageView_Lighting))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_vibrate_y, shadowOf(((ImageView) activity.findViewById(R.id.imageView_vibrate))
                .getDrawable()).getCreatedFromResId());

        click(R.id.metro_buttom_item1);
        click(R.id.metro_btn);
        // A beat lights the torch and gives the vibrator a pattern; the torch then goes off again.
        waitFor(() -> shadowOf(cameras).getTorchMode("0"));
        waitFor(() -> shadowOf(activity.getSystemService(Vibrator.class)).getPattern() != null);
        // In a vibrator pattern, this means no delay, then 100 ms of vibration.
        assertArrayEquals(new long[]{0, 100}, shadowOf(activity.getSystemService(Vibrator.class)).getPattern());
        waitFor(() -> !shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void savedLightingSwitchIsShownAndLightsTheTorchOnTheNextLaunch() throws Exception {
        // Stores the lighting switch as on while the static says off, then relaunches through
        // setUp, so the page must take its state from prefs.
        prefs().edit().putBoolean("Lighting_Sbtn_state", true).apply();
        ThirdFragment.Lighting = false;
        setUp();
        click(R.id.metro_buttom_item3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_lighting_y, shadowOf(((ImageView) activity.findViewById(R.id.imageView_Lighting))
                .getDrawable()).getCreatedFromResId());
        click(R.id.metro_buttom_item1);

        // no camera "0" with a flash: the torch stays off and the clicks go on
        click(R.id.metro_btn);
        // No camera is registered yet; the clicks go on and the tick stays alive.
        waitFor(() -> sounds.getResourcePlaybacks(R.raw.metro_normal).size() >= 2);
        assertTrue(home.tick.isAlive());
        click(R.id.metro_btn);
        home.tick.join(2000);

        // Once camera 0 exists, the next start lights its torch.
        CameraManager cameras = cameras();

        click(R.id.metro_btn);
        waitFor(() -> shadowOf(cameras).getTorchMode("0"));
    }
}
