/*
 * Runs a background thread from onCreate until onDestroy that reads 16-bit mono PCM from the
 * microphone in fixed blocks, scales each block to floats for Yin, and compares any pitch found
 * with the current tuning and reference pitch read from ButtonActivity. Each result is posted to
 * the main looper and handed to the activity attached at that moment, if any. The volatile
 * listening flag is the thread's only stop signal, and the thread releases the recorder itself
 * once it sees the flag cleared.
 */
package com.example.muchentuner;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import be.tarsos.dsp.pitch.Yin;

/**
 * Headless fragment that records from the microphone while it lives, finds the pitch of each
 * buffer and hands the activity, on the UI thread, its difference from the nearest note of the
 * current tuning. It is retained across configuration changes, so recording goes on.
 */
public class ListenerFragment extends Fragment {
    /**
     * Used for both the recorder and Yin, so the pitch Yin reports is in Hz.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * 2048 samples at 44100 Hz is about 46 ms of sound per pitch result.
     */
    private static final int BUFFER_SIZE = 2048;

    public interface TaskCallbacks {
        void onProgressUpdate(PitchDifference pitchDifference);
    }

    /**
     * Work posted here from the listener thread runs on the UI thread, where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TaskCallbacks taskCallbacks;
    /**
     * Written on the UI thread and read by the listener thread; volatile makes the loop see the
     * stop.
     */
    private volatile boolean listening;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement TaskCallbacks.
        taskCallbacks = (TaskCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not destroyed on rotation, so onCreate does not run again and one
        // thread keeps recording.
        setRetainInstance(true);
        listening = true;
        new Thread(this::listen, "pitch listener").start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        taskCallbacks = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listening = false;
    }

    private void listen() {
        int minBufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The recorder's own buffer holds at least two reads' worth of samples.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBufferSize, 2 * BUFFER_SIZE));
        Yin yin = new Yin(SAMPLE_RATE, BUFFER_SIZE);
        short[] samples = new short[BUFFER_SIZE];
        float[] buffer = new float[BUFFER_SIZE];
        record.startRecording();
        while (listening) {
            // A short read, or a negative error code, skips the block, so Yin is given only full
            // buffers.
            if (record.read(samples, 0, BUFFER_SIZE) < BUFFER_SIZE) {
                continue;
            }
            for (int i = 0; i < BUFFER_SIZE; i++) {
                // Scales 16-bit samples into -1..1: -32768 maps to -1, and 16384 to 0.5.
                buffer[i] = samples[i] / 32768f;
            }
            // Yin gives -1 where it finds no pitch, as in silence.
            float pitch = yin.getPitch(buffer).getPitch();
            // The difference is computed on the listener thread, and only its delivery is posted.
            if (pitch > 0) {
                PitchDifference difference = ButtonActivity.getCurrentTuning()
                        .compare(pitch, ButtonActivity.getReferencePitch());
                // Dropped when no activity is attached, as between onDetach and the next onAttach.
                mainHandler.post(() -> {
                    if (taskCallbacks != null) {
                        taskCallbacks.onProgressUpdate(difference);
                    }
                });
            }
        }
        // Reached once onDestroy has cleared listening and the current read returns; release frees
        // the microphone.
        record.stop();
        record.release();
    }
}
