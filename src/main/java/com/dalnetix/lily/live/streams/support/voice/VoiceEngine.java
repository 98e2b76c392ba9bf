/*
 * Wraps a native voice processor reached through a handle. Settings live in Java fields,
 * pushConfig packs them into an 11-float array and sends it to the native side, and process passes
 * PCM buffers on only while some effect is on. If the library fails to load or creation fails, the
 * handle stays zero and every native call is skipped.
 */
package com.dalnetix.lily.live.streams.support.voice;

import android.util.Log;

import effects.AudioPreset;

public final class VoiceEngine {
    /**
     * Set once when the class loads; false when the library cannot be loaded.
     */
    public static final boolean nativeLoaded;
    /**
     * Zero means there is no native instance, either because creation failed or because release
     * ran.
     */
    public long nativeHandle = 0;
    /**
     * Slots: 0 is the active flag, 1 the signed level, 2 to 6 the preset values, 7 and 8 the noise
     * suppression and auto gain switches as 1 or 0, and 9 and 10 fixed values.
     */
    public final float[] config = new float[11];

    public int level;
    public AudioPreset mode;
    public boolean noiseSuppression;
    public boolean autoGain;

    static {
        boolean ok;
        try {
            System.loadLibrary("voiceengine");
            ok = true;
        } catch (Throwable t) {
            Log.e("VoiceEngine", "Failed to load native voiceengine library", t);
            ok = false;
        }
        nativeLoaded = ok;
    }

    public VoiceEngine(int sampleRate, int channels) {
        this.mode = AudioPreset.OFF;
        this.level = 4;
        this.noiseSuppression = false;
        this.autoGain = false;
        if (nativeLoaded) {
            try {
                nativeHandle = nativeCreate(sampleRate, channels);
            } catch (Throwable t) {
                Log.e("VoiceEngine", "nativeCreate failed", t);
                nativeHandle = 0;
            }
        }
        config[10] = 1.0f;
        config[9] = 0.01f;
        pushConfig();
    }

    /**
     * Must be called after changing mode, noiseSuppression or autoGain directly, because those
     * public fields are not sent on their own. The level takes the sign of the preset's levelSign,
     * so level 4 with a negative sign gives -4.0, and a zero sign gives 0 whatever the level.
     */
    public final void pushConfig() {
        float leveldB = 0.0f;
        if (mode.levelSign != 0) {
            leveldB = Math.copySign(level, mode.levelSign);
        }
        config[1] = leveldB;
        config[2] = mode.formant;
        config[3] = mode.mix;
        config[4] = mode.depth;
        config[5] = mode.rate;
        config[6] = mode.gain;
        config[7] = noiseSuppression ? 1.0f : 0.0f;
        config[8] = autoGain ? 1.0f : 0.0f;
        config[9] = 0.01f;
        config[10] = 1.0f;
        config[0] = isActive() ? 1.0f : 0.0f;

        if (nativeHandle != 0) {
            try {
                nativeSetConfig(nativeHandle, config);
            } catch (Throwable t) {
                Log.e("VoiceEngine", "nativeSetConfig failed", t);
            }
        }
    }

    public final void process(int channels, byte[] pcm) {
        // Empty-channel input is passed through unchanged, as is all audio while inactive.
        if (nativeHandle == 0 || channels <= 0) return;
        if (!isActive()) return;
        try {
            nativeProcess(nativeHandle, pcm, channels);
        } catch (Throwable t) {
            Log.e("VoiceEngine", "nativeProcess failed", t);
        }
    }

    /**
     * Resetting the handle makes later process and pushConfig calls skip native code, and a second
     * release does nothing.
     */
    public final synchronized void release() {
        if (nativeHandle != 0) {
            try {
                nativeDestroy(nativeHandle);
            } catch (Throwable t) {
                Log.e("VoiceEngine", "nativeDestroy failed", t);
            }
            nativeHandle = 0;
        }
    }

    // Level is clamped to 1..12 before the config is pushed.
    public final void setLevel(int value) {
        level = Math.max(1, Math.min(12, value));
        pushConfig();
    }

    public final boolean isActive() {
        return mode != AudioPreset.OFF || noiseSuppression || autoGain;
    }

    private static native long nativeCreate(int sampleRate, int channels);

    private static native int nativeProcess(long handle, byte[] pcm, int channels);

    private static native void nativeDestroy(long handle);

    private static native void nativeSetConfig(long handle, float[] config);
}
