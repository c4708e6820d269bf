/*
 * Runs the tuner screen: once microphone permission is held, it adds a headless ListenerFragment
 * whose callbacks pass each PitchDifference to the tuner and key views for redrawing. Two switches
 * store settings in the PREFS_FILE preferences: one chooses a 442 Hz or 440 Hz reference pitch,
 * the other chooses whether scientific notation is used. onCreate copies the tuning position and
 * reference pitch from preferences into static fields, and the static getters let other classes
 * read them without an activity reference.
 */
package com.example.muchentuner;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.example.muchentuner.utils.CsjAdManager;
import com.suke.widget.SwitchButton;

public class ButtonActivity
        extends AppCompatActivity
        implements ListenerFragment.TaskCallbacks {

    public static final String CURRENT_TUNING = "current_tuning";

    // preferences keys
    protected static final String REFERENCE_PITCH = "reference_pitch";
    private static final String SWITCH_BUTTON_STATE = "switch_button_state";
    private static final String SWITCH_BUTTON_STATE2 = "switch_button_state2";
    public static final String USE_SCIENTIFIC_NOTATION = "use_scientific_notation";
    public static final String PREFS_FILE = "prefs_file";
    private static final String TAG_LISTENER_FRAGMENT = "listener_fragment";
    public static final int RECORD_AUDIO_PERMISSION = 0;
    /**
     * Static copies of settings, shared by all instances and read through the static getters; they
     * keep their defaults until onCreate loads preferences.
     */
    private static boolean swiBtn_state;
    private static boolean swiBtn_state2;
    private static int tuningPosition;
    private static int referencePitch;
    private static int referencePosition;
    private static boolean isAutoModeEnabled = true;

    /**
     * Maps the saved tuning position through TuningMapper; with nothing saved, the position is 0.
     */
    public static Tuning getCurrentTuning() {
        return TuningMapper.getTuningFromPosition(tuningPosition);
    }

    public static int getReferencePitch() {
        return referencePitch;
    }

    public static boolean isAutoModeEnabled() {
        return isAutoModeEnabled;
    }

    /**
     * Returns the stored referencePosition shifted down by one, so a stored 1 gives 0.
     */
    public static int getReferencePosition(){
        return referencePosition - 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_button);

        // Recording starts at once only when permission is already held; otherwise it waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestRecordAudioPermission();
        } else {
            startRecording();
        }

        // sbListener restores both switches before setTuning and setReferencePitch fill the static
        // fields from preferences.
        sbListener();
        setTuning(); // Tuning
        setReferencePitch(); // Reference Pitch

        // Keeps the display on while this window is visible, so tuning is not cut off by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CsjAdManager.showInteraction(this);

    }


    /**
     * Click handler that closes the activity only for the btn_back view; clicks from any other
     * view do nothing.
     */
    public void myClick2(View view){
        if (view.getId()==R.id.btn_back){
            finish();
        }
    }

    /**
     * Called through TaskCallbacks for each pitch result; both views are looked up on every call,
     * and invalidate makes each redraw with the new difference.
     */
    @Override
    public void onProgressUpdate(PitchDifference pitchDifference) {
        TunerView tunerView = findViewById(R.id.pitch);
        KeyView keyView = findViewById(R.id.keyview);

        tunerView.setPitchDifference(pitchDifference);
        tunerView.invalidate();

        keyView.setPitchDifference(pitchDifference);
        keyView.invalidate();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[],int[] grantResults) {

        // Handles only the audio request; an empty grant array is ignored and no dialog is shown.
        if (requestCode == RECORD_AUDIO_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                // On denial, a dialog's single button closes the app: finishAffinity also ends the
                // activities below this one in the task, and plain finish covers versions before
                // Jelly Bean.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.permission_required);
                alertDialog.setMessage(getString(R.string.microphone_permission_required));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                finishAffinity();
                            } else {
                                finish();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    /**
     * Looking the fragment up by tag first means a second listener fragment is never added while
     * one is attached.
     */
    private void startRecording() {
        FragmentManager fm = getSupportFragmentManager();
        ListenerFragment listenerFragment =
                (ListenerFragment) fm.findFragmentByTag(TAG_LISTENER_FRAGMENT);

        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (listenerFragment == null) {
            listenerFragment = new ListenerFragment();
            fm.beginTransaction().add(listenerFragment, TAG_LISTENER_FRAGMENT).commit();
        }
    }




    private void sbListener() {
        SwitchButton Ref_Pitch_Button = findViewById(R.id.switch_button1);
        // All preferences here live in PREFS_FILE.
        SharedPreferences settings = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        swiBtn_state = settings.getBoolean(SWITCH_BUTTON_STATE, false);
        Ref_Pitch_Button.setChecked(swiBtn_state);
        // These calls run before the change listener is attached below, so any state changes they
        // make write no preferences and show no toast.
        Ref_Pitch_Button.toggle();     //switch state
        Ref_Pitch_Button.toggle(true);//switch with animation
        Ref_Pitch_Button.setShadowEffect(false);//disable shadow effect
        Ref_Pitch_Button.setEnabled(true);//enable button
        Ref_Pitch_Button.setEnableEffect(true);//enable the switch button effect

//        确认函数部分按扭监听
        Ref_Pitch_Button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean b) {
                SharedPreferences settings = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);

                // Checked stores 442 and unchecked stores 440 as the reference pitch, together
                // with the switch state, so the switch reopens in the same position.
                if (Ref_Pitch_Button.isChecked()) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt(REFERENCE_PITCH, 442);
                    editor.apply();

                    SharedPreferences.Editor editor2 = settings.edit();
                    editor2.putBoolean(SWITCH_BUTTON_STATE, true);
                    editor2.apply();

                } else {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt(REFERENCE_PITCH, 440);
                    editor.apply();

                    SharedPreferences.Editor editor2 = settings.edit();
                    editor2.putBoolean(SWITCH_BUTTON_STATE, false);
                    editor2.apply();
                }

                // apply updates the in-memory preferences at once, so this re-read already returns
                // the new value (for example 442 right after checking), which the toast then
                // shows.
                setReferencePitch();

                Toast.makeText(ButtonActivity.this, "标准音频率成功设置为："
                                + String.valueOf(referencePitch),
                        Toast.LENGTH_LONG).show();
            }
        });



        SwitchButton SciOrSol_Button = findViewById(R.id.switch_button2);
        settings = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        swiBtn_state2 = settings.getBoolean(SWITCH_BUTTON_STATE2, false);

        SciOrSol_Button.setChecked(swiBtn_state2);
        SciOrSol_Button.toggle();
        SciOrSol_Button.toggle(true);
        SciOrSol_Button.setShadowEffect(false);//disable shadow effect
        SciOrSol_Button.setEnabled(true);//enable button
        SciOrSol_Button.setEnableEffect(true);//enable the switch button effect
//        确认函数部分按扭监听
        SciOrSol_Button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean b) {
                SharedPreferences settings = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
                // The mapping is inverted: checked stores USE_SCIENTIFIC_NOTATION as false and
                // unchecked stores it as true, while the switch state is saved separately under
                // SWITCH_BUTTON_STATE2.
                if (SciOrSol_Button.isChecked()) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(USE_SCIENTIFIC_NOTATION, false);
                    editor.apply();

                    SharedPreferences.Editor editor2 = settings.edit();
                    editor2.putBoolean(SWITCH_BUTTON_STATE2, true);
                    editor2.apply();
                } else {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(USE_SCIENTIFIC_NOTATION, true);
                    editor.apply();

                    SharedPreferences.Editor editor2 = settings.edit();
                    editor2.putBoolean(SWITCH_BUTTON_STATE2, false);
                    editor2.apply();
                }

                Toast.makeText(ButtonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Refreshes the static referencePitch from preferences; it is called in onCreate and after
     * each change of the pitch switch.
     */
    private void setReferencePitch() {
        SharedPreferences settings =
                getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        // Default reference pitch is 440Hz
        referencePitch = settings.getInt(REFERENCE_PITCH, 440);

    }

    /**
     * Loads the tuning index, which defaults to 0 and is later passed by getCurrentTuning to
     * TuningMapper.
     */
    private void setTuning() {
        SharedPreferences settings =
                getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        tuningPosition = settings.getInt(CURRENT_TUNING, 0);

    }

    /**
     * Asks for the microphone; the answer arrives in onRequestPermissionsResult with
     * RECORD_AUDIO_PERMISSION as the request code.
     */
    private void requestRecordAudioPermission() {
        String requiredPermission = Manifest.permission.RECORD_AUDIO;
        ActivityCompat.requestPermissions(this, new String[]{requiredPermission},
                RECORD_AUDIO_PERMISSION);
    }

}
