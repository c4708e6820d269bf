/*
 * Runs a metronome screen where buttons and a seek bar change tempo, beats per bar and
 * subdivision. Each change is saved to the shared "prefs_file" and copied into MetroView's static
 * fields for display. Starting the metronome spawns a Tick thread that plays a SoundPool click at
 * each scheduled time, adds an accent on the first tick of each bar when the pointer switch is on,
 * and can flash the torch and vibrate. Changes made while it runs rebase the thread's schedule and
 * interrupt its sleep. Tick also posts a pendulum swing animation to the UI thread that writes
 * MetroView.current_angle.
 */
package com.example.muchentuner.metro;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.example.muchentuner.R;
import com.suke.widget.SwitchButton;

public class HomeFragment extends BaseFragment {

    /**
     * Current settings. Tick gets its own copies of these three at start and through the change
     * methods, while it reads pointer and the sound ids from this class directly.
     */
    int tempo;
    int beat;
    /**
     * Stored subdivision index, kept between 1 and 6 by the buttons. delayTime divides the
     * interval by it, while the display shows 2^(subdiv+1), so 1 shows 4 and 6 shows 128.
     */
    int subdiv;
    SeekBar seekBar;
    Button metro_btn;
    /**
     * True while the metronome runs. The change methods return at once when it is false, since
     * there is no live thread to update.
     */
    boolean enabled;
    /**
     * Thread of the current run. A new one is made on each start, and the old one is only
     * signalled to stop.
     */
    Tick tick;
    private SoundPool soundPool;
    /**
     * Builds the pool and loads seven sound sets, each a normal click and a "p" accent variant.
     * The returned ids are what Tick later passes to play, chosen by ThirdFragment.soundNum.
     */
    public void set_SoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // Eight streams let an accent and a normal click overlap with earlier clicks that are
        // still sounding.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(audioAttributes)
                .build();
        soundId1 = soundPool.load(getContext(), R.raw.metro_normal, 1);
        soundId1p = soundPool.load(getContext(),R.raw.metro_point,1);
        soundId2 = soundPool.load(getContext(), R.raw.synthe, 1);
        soundId2p = soundPool.load(getContext(),R.raw.synthe_p,1);
        soundId3 = soundPool.load(getContext(), R.raw.elec, 1);
        soundId3p = soundPool.load(getContext(),R.raw.elec_p,1);
        soundId4 = soundPool.load(getContext(), R.raw.drum, 1);
        soundId4p = soundPool.load(getContext(),R.raw.drum_p,1);
        soundId5 = soundPool.load(getContext(), R.raw.maracas, 1);
        soundId5p = soundPool.load(getContext(),R.raw.maracas_p,1);
        soundId6 = soundPool.load(getContext(), R.raw.temple_block, 1);
        soundId6p = soundPool.load(getContext(),R.raw.temple_block_p,1);
        soundId7 = soundPool.load(getContext(), R.raw.hand, 1);
        soundId7p = soundPool.load(getContext(),R.raw.hand_p,1);
                //소리 로드 해오기
    }

    /**
     * Ids of the sound set picked for the current tick, assigned by Tick from the numbered ids
     * below.
     */
    private int soundId;
    private int soundId1;
    private int soundId2;
    private int soundId3;
    private int soundId4;
    private int soundId5;
    private int soundId6;
    private int soundId7;
    private int soundId1p;
    private int soundId2p;
    private int soundId3p;

    private int soundId4p;
    private int soundId5p;
    private int soundId6p;
    private int soundId7p;
    private int soundId_p;
    /**
     * Tempo counts ticks per minute at subdiv 1, as used by delayTime.
     */
    final int MIN_TEMPO = 40;
    final int MAX_TEMPO = 400;
    /**
     * swiBtn_state mirrors the stored switch, and pointer decides whether Tick adds the accent
     * sound.
     */
    private boolean swiBtn_state;
    private boolean pointer;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        /**********************************************/
        metro_btn = getActivity().findViewById(R.id.metro_btn);
        // Starts or stops the Tick thread and swaps the button image.
        metro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        /**********************************************/
        SharedPreferences sp = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        // One editor serves both tempo buttons and the seek bar.
        final SharedPreferences.Editor editor = sp.edit();
        Button tempo_down = getActivity().findViewById(R.id.metro_minus);
        tempo_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once, so the getInt right after it
                // reads the new value. Not below MIN_TEMPO, the seek bar's minimum: the tick
                // interval divides by the tempo.
                if (tempo > MIN_TEMPO) {
                    editor.putInt("tempo", tempo - 1);
                    editor.apply();
                }
                tempo = sp.getInt("tempo", 100);
                // The stored tempo goes to the display, to the seek bar and, if the metronome is
                // running, to the tick thread.
                MetroView.show_tempo = tempo;
                seekBar.setProgress(tempo);
                intermediateTempoChange();
            }
        });

        Button tempo_up = getActivity().findViewById(R.id.metro_plus);
        tempo_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes tempo + 1, then re-reads it so the field, display and seek bar all take
                // the stored value.
                editor.putInt("tempo", tempo + 1);
                editor.apply();
                tempo = sp.getInt("tempo", 100);
                MetroView.show_tempo = tempo;
                seekBar.setProgress(tempo);
                intermediateTempoChange();
            }
        });
        /**********************************************/
        seekBar = getActivity().findViewById(R.id.seekBar);

        // Shows the current tempo field. The listener is attached only afterwards, so this call
        // stores nothing.
        seekBar.setProgress(tempo);
        // Dragging stores each progress value as the tempo and reschedules a running metronome at
        // once, not only when the drag ends.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When Progress value changed.
                editor.putInt("tempo",progress);
                editor.apply();
                tempo= progress;

                MetroView.show_tempo = tempo;

                intermediateTempoChange();

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        /**********************************************/

        SharedPreferences sp_beat = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor_beat = sp_beat.edit();
        Button beat_down = getActivity().findViewById(R.id.beat_minus);
        beat_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // at least one beat per bar, the tick loop divides by it
                if (beat > 1) {
                    editor_beat.putInt("beat", beat - 1);
                    editor_beat.apply();
                }
                // Re-reads the stored count even when nothing was written, so the field and
                // display stay in step with the prefs.
                beat = sp_beat.getInt("beat", 4);
                MetroView.show_beats = beat;
                intermediateBeatsChange();
            }
        });

        Button beat_up = getActivity().findViewById(R.id.beat_plus);
        beat_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor_beat.putInt("beat", beat + 1);
                editor_beat.apply();
                beat = sp_beat.getInt("beat", 4);
                MetroView.show_beats = beat;
                intermediateBeatsChange();
            }
        });
        /**********************************************/

        SharedPreferences sp_sub = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor_sub = sp_sub.edit();
        Button sub_down = getActivity().findViewById(R.id.sub_minus);
        sub_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subdivision handlers read the stored value first rather than the field, with
                // 1 as the default.
                subdiv = sp_sub.getInt("subdiv", 1);
                if(subdiv > 1) {
                    editor_sub.putInt("subdiv", subdiv - 1);
                    editor_sub.apply();
                    subdiv = sp_sub.getInt("subdiv", 1);
                    // For example, going from 3 to 2 shows 2^3 = 8.
                    MetroView.show_subdiv = (int) Math.pow(2, subdiv + 1);
                    intermediateSubChange();
                }
            }
        });

        Button sub_up = getActivity().findViewById(R.id.sub_plus);
        sub_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subdiv = sp_sub.getInt("subdiv", 1);
                // Caps the stored index at 6, so the largest shown value is 2^7 = 128.
                if(subdiv <6 ) {
                    editor_sub.putInt("subdiv", subdiv + 1);
                    editor_sub.apply();
                    subdiv = sp_sub.getInt("subdiv", 1);
                    MetroView.show_subdiv = (int) Math.pow(2,subdiv + 1);
                    intermediateSubChange();
                }
            }
        });
        /**********************************************/
        sbListener();

    }

    /**
     * Restores the accent switch from "metro_switch_btn", which defaults to on, and saves each
     * later change to both that key and "metro_pointer".
     */
    private void sbListener() {

        final SwitchButton pointerButton = getActivity().findViewById(R.id.metro_sb);
        SharedPreferences metroPrefs = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        swiBtn_state = metroPrefs.getBoolean("metro_switch_btn", true);
        pointerButton.setChecked(swiBtn_state);
        // The two toggles flip the state and flip it back, ending on the restored state. The
        // listener is attached afterwards, so neither toggle writes the prefs.
        pointerButton.toggle();//switch state
        pointerButton.toggle(true);//switch without animation
        pointerButton.setShadowEffect(false);//disable shadow effect
        pointerButton.setEnabled(true);//enable button
        pointerButton.setEnableEffect(true);//enable the switch effect

        pointerButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPreferences pointerPrefs = getActivity().getSharedPreferences("prefs_file",Context.MODE_PRIVATE);
                // Both keys always get the same value. pointer is then read back from the prefs,
                // and the running Tick sees the new setting on its next tick.
                if (pointerButton.isChecked()) {//ON
                    SharedPreferences.Editor pointerEdit = pointerPrefs.edit();
                    pointerEdit.putBoolean("metro_pointer",true);
                    pointerEdit.apply();

                    SharedPreferences.Editor btnStateEdit = pointerPrefs.edit();
                    btnStateEdit.putBoolean("metro_switch_btn", true);
                    btnStateEdit.apply();
                } else {//OFF
                    SharedPreferences.Editor pointerEdit = pointerPrefs.edit();
                    pointerEdit.putBoolean("metro_pointer",false);
                    pointerEdit.apply();

                    SharedPreferences.Editor btnStateEdit = pointerPrefs.edit();
                    btnStateEdit.putBoolean("metro_switch_btn", false);
                    btnStateEdit.apply();
                }
                pointer = pointerPrefs.getBoolean("metro_pointer",true);
            }
        });
    }


    @Override
    protected void initViews() {
        // A new view starts in the stopped state.
        enabled = false;

        // Builds a fresh pool for each view, released again in onDestroyView.
        set_SoundPool();

        //설정 4개 초기화
        SharedPreferences sp_default = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        // The lighting, vibrate, tempo, beat and subdiv settings are restored from the shared
        // "prefs_file", with defaults of off, off, 100, 4 and 1.
        ThirdFragment.Lighting = sp_default.getBoolean("Lighting_Sbtn_state", false);
        ThirdFragment.Vibrate =sp_default.getBoolean("Vibrate_Sbtn_state",false);
        tempo = sp_default.getInt("tempo", 100);
        beat = sp_default.getInt("beat", 4);
        subdiv = sp_default.getInt("subdiv", 1);

        MetroView.show_tempo = tempo;
        MetroView.show_beats = beat;
        // At start-up the shown subdivision is 2^(subdiv + 1), as the buttons show it.
        MetroView.show_subdiv = (int) Math.pow(2, subdiv + 1);

        SharedPreferences metroPrefs = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        swiBtn_state = metroPrefs.getBoolean("metro_switch_btn", true);
        // The accent defaults to on when nothing is stored, matching the switch default.
        pointer = metroPrefs.getBoolean("metro_pointer", true);

        MetroView metroView = find(R.id.metro_view);
        // Redraws the dial with the restored values.
        metroView.invalidate();
    }
    /**
     * Peak swing passed to the animator: negative for one side, positive for the other.
     */
    private int angle = 50;


    @Override
    protected int getLayoutId() {
        return R.layout.homefrm;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews loads a new SoundPool with each new view.
        soundPool.release();
    }

    /**
     * Rebases a running schedule on the new tempo so the change is heard from the next tick. It
     * first measures the time since the last tick. If that already covers one new interval, the
     * next tick plays now; otherwise it comes one new interval after the last tick. Example: tempo
     * 100 gives 600 ms, and 200 ms after a tick a change to 120 gives 500 ms, so the next tick
     * comes 300 ms later.
     */
    private void intermediateTempoChange() {
        if (!enabled)
            return;

        // tickTime(nTicks - 1) is the time of the most recent tick, computed from the old settings
        // before they change.
        long detime = System.currentTimeMillis() - tick.tickTime(tick.nTicks - 1);
        tick.tempo = tempo;
        if (detime >= tick.delayTime()) {  //if current note done
            tick.nTicks = 0;
            tick.startTime = System.currentTimeMillis();
            tick.nextTime = tick.startTime;
        } else {
            // With nTicks 1 and startTime at the last tick, tickTime(1) falls one new interval
            // after that tick. The bar count also restarts, so the tick after the change lands on
            // count 2 of the bar.
            tick.nTicks = 1;
            tick.startTime = System.currentTimeMillis() - detime;
            tick.nextTime = tick.tickTime(1);
        }
        // Wakes the thread from its sleep so it recomputes the wait from the new nextTime instead
        // of finishing the old one.
        tick.interrupt();
    }

    /**
     * Uses the same rebasing as for tempo. beats does not enter delayTime, so the main effect is
     * to restart the bar count at the last tick.
     */
    private void intermediateBeatsChange() {
        if (!enabled)
            return;

        long detime = System.currentTimeMillis() - tick.tickTime(tick.nTicks - 1);

        tick.beats = beat;

        if (detime >= tick.delayTime()) {  //if current note done
            tick.nTicks = 0;
            tick.startTime = System.currentTimeMillis();
            tick.nextTime = tick.startTime;
        } else {
            tick.nTicks = 1;
            tick.startTime = System.currentTimeMillis() - detime;
            tick.nextTime = tick.tickTime(1);
        }
        tick.interrupt();
    }

    /**
     * Uses the same rebasing with the new subdiv, which divides the interval: at tempo 100, subdiv
     * 2 gives 300 ms per tick.
     */
    private void intermediateSubChange() {
        if (!enabled)
            return;

        long detime = System.currentTimeMillis() - tick.tickTime(tick.nTicks - 1);
        tick.subdiv = subdiv;

        if (detime >= tick.delayTime()) {  //if current note done
            tick.nTicks = 0;
            tick.startTime = System.currentTimeMillis();
            tick.nextTime = tick.startTime;
        } else {
            tick.nTicks = 1;
            tick.startTime = System.currentTimeMillis() - detime;
            tick.nextTime = tick.tickTime(1);
        }
        tick.interrupt();
    }


    /**
     * Stopping clears keepGoing and interrupts the old thread's sleep. Each start builds a new
     * Tick from the current values.
     */
    private void toggle() {
        enabled = !enabled;
        if (enabled) {

            metro_btn.setBackground(getResources().getDrawable(R.drawable.ic_close_btn));
            tick = new Tick(tempo, beat, subdiv);
            tick.start();
        } else {
            metro_btn.setBackground(getResources().getDrawable(R.drawable.ic_open_btn));
            if (tick != null) {
                tick.keepGoing = false;
                tick.interrupt();
            }
        }
    }

    /**
     * Plays tick n at startTime + n * delayTime(), computing each time from the start so sleep
     * errors do not pile up. The change methods write its fields from the UI thread while run
     * reads them.
     */
    class Tick extends Thread {
        /**
         * Wait before the next tick as last computed by run; anim reads it to set the swing
         * length.
         */
        long detime;
        protected long startTime;
        protected long nextTime;
        protected int nTicks;
        /**
         * Swing direction, flipped on each tick.
         */
        boolean pendl;
        protected int tempo;
        protected int beats;
        protected int subdiv;
        /**
         * Cleared by toggle, ending the loop after its current step.
         */
        boolean keepGoing;


        public Tick(int tempo, int beats, int subdiv) {
            this.tempo = tempo;
            this.beats = beats;
            this.subdiv = subdiv;
            keepGoing = true;
        }

        @Override
        public void run() {
            // Tick 0 is due at once.
            nTicks = 0;
            startTime = System.currentTimeMillis();
            nextTime = startTime;
            pendl = true;
            while (keepGoing) {
                // Once the fragment is detached, the loop ends before anything needs its context.
                if (getActivity() == null)
                    break;
                // A new torch helper is made on each pass, and open and close below use that same
                // instance within one tick.
                FlashUtils flashUtil = new FlashUtils(getContext());
                long detime = nextTime - System.currentTimeMillis();
                this.detime = detime;
                if(getActivity() != null) {
                    // A swing is posted on every pass, but anim only starts one when the wait is
                    // positive.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // UI 적용
                            anim();
                        }
                    });
                }
                if (detime <= 0) {
                    // Once the fragment is detached, the loop ends without touching its views.
                    if(getActivity() == null)
                        break;
                    // Values outside 1 to 7 leave the previous sound ids in place.
                    switch (ThirdFragment.soundNum) {
                        case 1:
                            soundId_p = soundId1p;
                            soundId = soundId1;
                            break;
                        case 2:
                            soundId_p = soundId2p;
                            soundId = soundId2;
                            break;
                        case 3:
                            soundId_p = soundId3p;
                            soundId = soundId3;
                            break;
                        case 4:
                            soundId_p = soundId4p;
                            soundId = soundId4;
                            break;
                        case 5:
                            soundId_p = soundId5p;
                            soundId = soundId5;
                            break;
                        case 6:
                            soundId_p = soundId6p;
                            soundId = soundId6;
                            break;
                        case 7:
                            soundId_p = soundId7p;
                            soundId = soundId7;
                            break;
                    }
                    nTicks++;
                    // nTicks was just incremented, so ticks 1, beats+1, 2*beats+1 and so on take
                    // the accent, for example ticks 1, 5 and 9 with 4 beats. The accent plays
                    // together with the normal click.
                    if ((nTicks - 1) % beats == 0 && pointer) {
                        soundPool.play(soundId_p, 1, 1, 1, 0, 1);
                    }
                    soundPool.play(soundId, 1, 1, 1, 0, 1);//실제 소리 재생
                    if(ThirdFragment.Lighting)
                        flashUtil.open();
                    if(ThirdFragment.Vibrate)
                        startVibrate(getActivity(),new long[] {0, 100},false);
                    pendl = !pendl;
                    try {
                        // Holds the torch on for at most 100 ms and never more than half the
                        // interval, so 600 ms gives 100 ms and 25 ms gives 12 ms. An interrupt
                        // just ends the hold early.
                        Thread.sleep(Math.min(100, (long) (delayTime()/2)));
                    } catch (InterruptedException ie) {

                    }
                    // The next due time comes from startTime and the count, so the hold above does
                    // not shift the schedule.
                    nextTime = tickTime(nTicks);
                    flashUtil.close();
                } else {
                    try {
                        // An interrupt from a change or from toggle ends the sleep early, and the
                        // loop then re-checks keepGoing and nextTime.
                        Thread.sleep(detime);
                    } catch (InterruptedException e) {

                    }
                }
            }
        }


        /**
         * Rounded to whole milliseconds. With which = -1 it gives the time one interval before
         * startTime.
         */
        protected long tickTime(int which) {
            return startTime + Math.round(which * delayTime());
        }

        /**
         * Milliseconds per tick are 60000 / (tempo * subdiv), for example 60000 / (120 * 1) = 500
         * ms.
         */
        protected double delayTime() {
            return ((60 * 1000.0) / (tempo*(double)subdiv));   // how long is the notes
        }

        /**
         * Runs on the UI thread. It swings from 0 to the peak and back over the wait plus 100 ms,
         * to one side or the other by pendl, writing each frame's value to
         * MetroView.current_angle.
         */
        private void anim() {
            if (pendl) {
                ValueAnimator anim = ValueAnimator.ofFloat(0, -angle, 0);
                // A wait of zero or less means a tick is due now, so no swing starts.
                if(tick.detime >0) {
                    anim.setDuration(tick.detime + 100);
                    anim.setInterpolator(new MyInterpolator());
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            MetroView.current_angle = (float) animation.getAnimatedValue();
                        }
                    });
                    anim.start();
                }
            } else {
                ValueAnimator anim = ValueAnimator.ofFloat(0, angle, 0);
                if(tick.detime > 0) {
                    anim.setDuration(tick.detime + 100);
                    anim.setInterpolator(new MyInterpolator());
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            MetroView.current_angle = (float) animation.getAnimatedValue();
                        }
                    });
                    anim.start();
                }
            }
        }
    }



    /**
     * A repeat index of 1 loops from the second pattern entry, while -1 plays the pattern once.
     */
    public static void startVibrate(Activity act, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }


    /**
     * Cancels vibration on the device's vibrator.
     */
    public static void stopVibrate(Activity act) {
        Vibrator vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /**
     * Turns the camera torch on and off. From API 23 it uses camera2 torch mode, and before that
     * the old Camera preview in torch flash mode. status keeps open and close from acting twice in
     * a row.
     */
    public class FlashUtils {

        private Context context;

        private CameraManager manager;
        private Camera mCamera = null;
        private boolean status = false;


        FlashUtils(Context context) {

            // The manager is used only on API 23 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manager = (CameraManager) context.getSystemService( Context.CAMERA_SERVICE );
            }
            this.context = context;

        } // End of FlashUtils method

        public void open() {

            // 이미 열려 있을 경우 종료한다.
            if (status) return;



            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Uses camera id "0" as is, without checking its flash.
                    manager.setTorchMode("0", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Before API 23 the torch is lit only if the system lists a camera flash feature.
                FeatureInfo[] list = context.getPackageManager().getSystemAvailableFeatures();
                for(FeatureInfo f : list) {


                    if(PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {

                        // The Camera stays open until close, which stops the preview and releases
                        // it.
                        if (mCamera == null) mCamera = Camera.open();

                        Camera.Parameters params = mCamera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(params);

                        mCamera.startPreview();
                    }

                }

            }

            // Set even when no flash was found or setTorchMode failed, so close still runs its
            // branch.
            status = true;

        } // End of open method

        public void close() {
            // 닫혀 있을 경우 종료한다.
            if (!status) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // As in open(), any exception is caught, such as a camera "0" without a flash.
                    manager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
            }

            status = false;

        } // End of close method

        /**
         * Closes the torch if status says it is open, otherwise opens it.
         */
        public void converse() {
            if(status)
                this.close();
            else
                this.open();
        }

    } // End of FlashUtils Class

}
