/*
 * setPitchDifference stores each result, writes its deviation through the cents string resource
 * and picks a colour. onDraw then draws a grey scale with a centre mark and a thick needle in the
 * current text colour, so the text and the needle share that colour.
 */
package com.example.muchentuner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Shows how far the heard pitch lies from the nearest note: a needle over a -50..+50 cent scale
 * and the deviation as text, in another colour within IN_TUNE cents. Empty until the first result.
 */
public class TunerView extends AppCompatTextView {
    /**
     * Only strictly less than 3 cents either way counts as in tune; exactly 3.0 is shown in
     * orange.
     */
    private static final double IN_TUNE = 3;
    private static final double SCALE = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PitchDifference pitchDifference;

    public TunerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPitchDifference(PitchDifference pitchDifference) {
        this.pitchDifference = pitchDifference;
        setText(getContext().getString(R.string.cents, pitchDifference.deviation));
        setTextColor(ContextCompat.getColor(getContext(),
                Math.abs(pitchDifference.deviation) < IN_TUNE ? R.color.in_tune : R.color.theme_orange));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first result, only the text view's own drawing happens.
        if (pitchDifference == null) {
            return;
        }
        float middle = getWidth() / 2f;
        // The scale spans 80% of the width, centred: on a 1000 px view it runs from 100 to 900 px.
        float halfScale = middle * 0.8f;
        float top = getHeight() * 0.1f;
        float bottom = getHeight() * 0.5f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorGray333));
        paint.setStrokeWidth(4);
        canvas.drawLine(middle - halfScale, bottom, middle + halfScale, bottom, paint);
        canvas.drawLine(middle, top, middle, bottom, paint);
        // Deviations beyond ±50 cents are pinned to the scale's ends. On that view, +31 cents puts
        // the needle at 500 + 31/50 × 400 = 748 px, and +80 is clamped to 900 px.
        double cents = Math.max(-SCALE, Math.min(SCALE, pitchDifference.deviation));
        float needle = (float) (middle + cents / SCALE * halfScale);
        paint.setColor(getCurrentTextColor());
        paint.setStrokeWidth(12);
        canvas.drawLine(needle, top, needle, bottom, paint);
    }
}
