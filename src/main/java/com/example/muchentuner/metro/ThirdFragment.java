/*
 * Metronome settings page: a radio group picks the sound number, and two switches turn lighting
 * and vibration on or off. All views are looked up through the activity in onActivityCreated, so
 * they must already be attached by then. Each switch state is stored under its own boolean key in
 * the "prefs_file" preferences, mirrored into the static Lighting or Vibrate field, and shown by
 * one of two icons. soundNum is kept only in its static field and is never written to preferences.
 */
package com.example.muchentuner.metro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.muchentuner.R;
import com.suke.widget.SwitchButton;

public class ThirdFragment extends BaseFragment {

    ImageView Lighting_image;
    ImageView  Vibrate_image;
    /**
     * The value is 1 until the radio group reports a different button.
     */
    public static int soundNum = 1;    //存储所选音色编号
    /**
     * Copies of the stored switch states. Both are refreshed from SharedPreferences when the page
     * opens and after each change.
     */
    public static boolean Lighting;
    public static boolean Vibrate;

    /**
     * Copy of the stored lighting state taken when the page opens; the listener does not update
     * it.
     */
    private boolean Sbtn_state;

    private boolean vib_Sbtn_state;

    @Override
    protected void initViews() {


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sbListener();
        RadioGroup radioGroup = getActivity().findViewById(R.id.main_radiogroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //根据选中的按钮设置音色编号
            switch (checkedId) {
                case R.id.main_radiobutton1:
                    soundNum=1;
                    break;
                case R.id.main_radiobutton2:
                    soundNum=2;
                    break;
                case R.id.main_radiobutton3:
                    soundNum=3;
                    break;
                case R.id.main_radiobutton4:
                    soundNum=4;
                    break;
                case R.id.main_radiobutton5:
                    soundNum=5;
                    break;
                case R.id.main_radiobutton6:
                    soundNum=6;
                    break;
                case R.id.main_radiobutton7:
                    soundNum=7;
                    break;
                default:
                    Log.d("TAG","怎么监听的????");
                    break;
            }
        }});
    }


    private void sbListener() {
        //亮灯开关/
        SwitchButton lightingButton = getActivity().findViewById(R.id.lighting_sb);
        SharedPreferences sbtn = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        // Gives false when the key was never written, so the switch starts off on first run.
        boolean sbtn_state = sbtn.getBoolean("Lighting_Sbtn_state", false);//默认关闭
        Sbtn_state=sbtn_state;
        Lighting=sbtn_state;
        // The switch is set before its listener is attached, so restoring the stored state writes
        // nothing back.
        lightingButton.setChecked(sbtn_state);

        //亮灯图标更改
        Lighting_image = getActivity().findViewById(R.id.imageView_Lighting);
        // The icon follows the state stored when the page opens; later changes are handled in the
        // listener.
        Lighting_image.setImageDrawable(getResources().getDrawable(Lighting ? R.drawable.ic_lighting_y : R.drawable.ic_lighting));

        // toggle() and then toggle(true) flip the switch twice, the second time animated, and end
        // at the restored state; both run before the listener is attached, so neither writes to
        // preferences.
        lightingButton.toggle();     //switch state
        lightingButton.toggle(true);//switch with animation
        lightingButton.setShadowEffect(false);//disable shadow effect
        lightingButton.setEnabled(true);//enable button
        lightingButton.setEnableEffect(true);//enable the switch animation
        lightingButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the read below already sees the new value.
                if (lightingButton.isChecked()) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("Lighting_Sbtn_state", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("Lighting_Sbtn_state", false);
                    editor.apply();
                }
                //亮灯图标更新
                Lighting = sharedPreferences.getBoolean("Lighting_Sbtn_state", false);
                if (Lighting) {
                    // The icon view is looked up again through the activity on every change.
                    Lighting_image = getActivity().findViewById(R.id.imageView_Lighting);
                    Lighting_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_lighting_y));
                } else {
                    Lighting_image = getActivity().findViewById(R.id.imageView_Lighting);
                    Lighting_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_lighting));
                }
            }
        });


        //震动开关/
        SwitchButton vibrateButton = getActivity().findViewById(R.id.vibrate_sb);
        // The vibration switch follows the same scheme as the lighting switch, using the key
        // Vibrate_Sbtn_state and the vibrate icons.
        SharedPreferences vib_sbtn = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
        boolean vib_sbtn_state = vib_sbtn.getBoolean("Vibrate_Sbtn_state", false);//默认关闭
        Vibrate=vib_sbtn_state;
        vibrateButton.setChecked(vib_sbtn_state);

        //震动图标更改
        if (Vibrate) {
            Vibrate_image = getActivity().findViewById(R.id.imageView_vibrate);
            Vibrate_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibrate_y));
        } else {
            Vibrate_image = getActivity().findViewById(R.id.imageView_vibrate);
            Vibrate_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibrate));
        }

        vibrateButton.toggle();     //switch state
        vibrateButton.toggle(true);//switch with animation
        vibrateButton.setShadowEffect(false);//disable shadow effect
        vibrateButton.setEnabled(true);//enable button
        vibrateButton.setEnableEffect(true);//enable the switch animation
        // Runs on every later change, user taps included; each call stores the new state,
        // refreshes Vibrate and swaps the icon.
        vibrateButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
                if (vibrateButton.isChecked()) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("Vibrate_Sbtn_state", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("Vibrate_Sbtn_state", false);
                    editor.apply();
                }
                //震动图标更新
                Vibrate = sharedPreferences.getBoolean("Vibrate_Sbtn_state", false);
                if (Vibrate) {
                    Vibrate_image = getActivity().findViewById(R.id.imageView_vibrate);
                    Vibrate_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibrate_y));
                } else {
                    Vibrate_image = getActivity().findViewById(R.id.imageView_vibrate);
                    Vibrate_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibrate));
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.thirdfrm;
    }

}
