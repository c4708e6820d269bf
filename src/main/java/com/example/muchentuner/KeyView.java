package com.example.muchentuner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the name of the nearest note, in scientific notation (E2, A2 ...) or as solfege (Mi, La
 * ...), as the notation switch stores it. Empty until the first result.
 */
public class KeyView extends AppCompatTextView {

    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPitchDifference(PitchDifference pitchDifference) {
        boolean scientific = getContext().getSharedPreferences(ButtonActivity.PREFS_FILE, 0)
                .getBoolean(ButtonActivity.USE_SCIENTIFIC_NOTATION, true);
        setText(pitchDifference.getName(scientific));
    }
}
