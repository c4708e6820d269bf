package com.example.muchentuner;

/**
 * One pitch result: the nearest note of the tuning, in semitones from A4, and how far the heard
 * pitch lies from it in cents (positive is sharp).
 */
public class PitchDifference {
    private static final String[] SCIENTIFIC =
            {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    private static final String[] SOLFEGE =
            {"Do", "Do#", "Re", "Re#", "Mi", "Fa", "Fa#", "Sol", "Sol#", "La", "La#", "Si"};

    final int closest;
    final double deviation;

    PitchDifference(int closest, double deviation) {
        this.closest = closest;
        this.deviation = deviation;
    }

    /**
     * E2, A2 ... in scientific notation, Mi, La ... as solfege.
     */
    String getName(boolean scientific) {
        // Counted from C4, where octave numbers change: A4 lies 9 semitones above it.
        int fromC4 = closest + 9;
        int index = Math.floorMod(fromC4, 12);
        return scientific ? SCIENTIFIC[index] + (4 + Math.floorDiv(fromC4, 12)) : SOLFEGE[index];
    }
}
