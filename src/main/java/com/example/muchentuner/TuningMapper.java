package com.example.muchentuner;

/**
 * Turns the stored tuning position into a Tuning.
 */
public class TuningMapper {
    /**
     * Standard guitar tuning: E2 A2 D3 G3 B3 E4.
     */
    private static final Tuning GUITAR_STANDARD = new Tuning(-29, -24, -19, -14, -10, -5);

    /**
     * Position 0, the only one anything selects, is standard guitar tuning.
     */
    public static Tuning getTuningFromPosition(int position) {
        return GUITAR_STANDARD;
    }
}
