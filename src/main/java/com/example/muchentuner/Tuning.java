package com.example.muchentuner;

/**
 * The notes of a tuning, each in semitones from A4, so that their frequencies follow the reference
 * pitch.
 */
public class Tuning {
    private final int[] notes;

    Tuning(int... notes) {
        this.notes = notes;
    }

    /**
     * The note nearest to pitch, with A4 at referencePitch Hz, and the deviation from it in cents:
     * 1200 x log2(pitch / note frequency).
     */
    PitchDifference compare(float pitch, int referencePitch) {
        double fromA4 = 1200 * Math.log(pitch / referencePitch) / Math.log(2);
        PitchDifference nearest = null;
        for (int note : notes) {
            double deviation = fromA4 - 100 * note;
            if (nearest == null || Math.abs(deviation) < Math.abs(nearest.deviation)) {
                nearest = new PitchDifference(note, deviation);
            }
        }
        return nearest;
    }
}
