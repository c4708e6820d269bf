/*
 * Each screen is captured by idling the main looper and drawing the activity's decor view into a
 * bitmap; a dialog, when given, is drawn centred over a shaded copy of that screen. Activities are
 * opened from the intents the app itself starts. The path runs from the launcher with its dialog
 * to a privacy link, back to the launcher after agreeing, then to the tuner, the metronome and its
 * settings page. The tuner step reuses TunerTest's microphone source and waitFor, and tears the
 * tuner down before the metronome opens.
 */
package com.example.muchentuner;

import static com.example.muchentuner.TunerTest.microphoneHears;
import static com.example.muchentuner.TunerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the app as Android would, from the manifest's MAIN/LAUNCHER
 * activity, goes through its screens as a user would, and saves a PNG of each in target/screens/.
 * It does the host's part only (the microphone hears a 112 Hz tone) and is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ScreensRunner {
    /**
     * Relative to the working directory the run starts in, and created on the first save.
     */
    private static final File SCREENS = new File("target/screens");

    private static void save(String name, Activity activity, Dialog dialog) throws Exception {
        // Runs pending layout and posted work, so the picture shows the screen's current state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 1080 px screen and a 900 px dialog window give a 90 px left
            // offset.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(SCREENS, name + ".png"));
    }

    private static Activity open(Intent intent) throws Exception {
        // Builds whatever activity class the intent names, so any intent the app starts can be
        // opened the same way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void saveScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher entry through the package manager instead of naming MainActivity.
        main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Activity launcher = open(main);
        Dialog privacy = ShadowDialog.getLatestDialog();
        save("1-launcher-privacy-dialog", launcher, privacy);

        // Opens the first link found over the first five characters; the browser it starts is
        // saved next.
        TextView links = privacy.findViewById(R.id.tv_content1);
        ((Spanned) links.getText()).getSpans(0, 5, ClickableSpan.class)[0].onClick(links);
        save("2-browser", open(shadowOf(launcher).getNextStartedActivity()), null);

        privacy.findViewById(R.id.tv_confirm).performClick();
        save("3-launcher", launcher, null);

        // Granted before the tuner opens, so it starts listening at once.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphoneHears(112);
        launcher.findViewById(R.id.btn_tuner).performClick();
        Intent tuner = shadowOf(launcher).getNextStartedActivity();
        ActivityController<? extends Activity> tunerScreen = Robolectric.buildActivity(ButtonActivity.class, tuner).setup();
        TextView key = tunerScreen.get().findViewById(R.id.keyview);
        // Waits until the first note name appears, so the screenshot shows a result.
        waitFor(() -> key.getText().length() > 0);
        save("4-tuner", tunerScreen.get(), null);
        // Destroying the tuner ends its listener thread; the microphone source is cleared after
        // that.
        tunerScreen.pause().stop().destroy();
        ShadowAudioRecord.clearSource();

        launcher.findViewById(R.id.btn_metronome).performClick();
        Activity metronome = open(shadowOf(launcher).getNextStartedActivity());
        save("5-metronome", metronome, null);
        metronome.findViewById(R.id.metro_buttom_item3).performClick();
        save("6-metronome-settings", metronome, null);
    }
}
