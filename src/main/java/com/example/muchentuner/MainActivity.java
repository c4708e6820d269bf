package com.example.muchentuner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.muchentuner.metro.metroMainActivity;
import com.example.muchentuner.utils.CsjAdManager;
import com.example.muchentuner.utils.SPUtils;
import com.example.muchentuner.views.PrivacyDialog;

/**
 * Start screen: opens the tuner and the metronome. Until the user has agreed, the privacy dialog
 * shows at launch; the ad SDK starts only after agreeing.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (SPUtils.getBoolean(this, AppConsts.ONE_SHOW_HINT)) {
            initAd();
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
            @Override
            public void onConfirmClick() {
                SPUtils.putBoolean(MainActivity.this, AppConsts.ONE_SHOW_HINT, true);
                initAd();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        dialog.show();
    }

    private void initAd() {
        // Nothing on this screen waits for the SDK to be ready.
        CsjAdManager.init(this, () -> { });
    }

    public void mainClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tuner:
                startActivity(new Intent(this, ButtonActivity.class));
                break;
            case R.id.btn_metronome:
                startActivity(new Intent(this, metroMainActivity.class));
                break;
        }
    }
}
