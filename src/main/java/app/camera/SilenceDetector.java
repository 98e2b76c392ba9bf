/*
 * Decides, one read at a time, whether an AudioRecord has produced no usable audio for too long.
 * Timers persist across calls: a recorder that is not recording, or a negative length, trips after
 * 500 ms, while zero-filled data not explained by the system silencing the client trips after 3000
 * ms.
 */
package app.camera;

import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.SystemClock;

public final class SilenceDetector {
    public long silentSinceMs = -1;
    public long clientSilencedSinceMs = -1;
    public long nextCheckMs = 0;
    /**
     * Reset to 2000 here whenever non-zero audio arrives.
     */
    public long retryDelayMs = 2000;
    public boolean clientSilenced = false;

    public boolean isSilenceTimedOut(AudioRecord audioRecord, byte[] buffer, int len) {
        int stateFlag;
        try {
            stateFlag = (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) ? 1 : 0;
        } catch (Exception ignored) {
            stateFlag = 0;
        }

        boolean zeroBuffer = false;
        boolean clientSilencedCurrent = false;

        // Content checks need API 29; below it zeroBuffer stays false, so any positive length
        // counts as audio.
        if (len >= 0 && stateFlag != 0 && Build.VERSION.SDK_INT >= 29) {
            zeroBuffer = len == 0 || (len > 0 && !hasNonZero(buffer, Math.min(len, buffer.length)));
            if (zeroBuffer && Build.VERSION.SDK_INT >= 29) {
                try {
                    AudioRecordingConfiguration configuration = audioRecord.getActiveRecordingConfiguration();
                    clientSilencedCurrent = configuration != null && configuration.isClientSilenced();
                } catch (Exception ignored) {
                    clientSilencedCurrent = false;
                }
            }
        }

        long now = SystemClock.elapsedRealtime();
        boolean abort;

        if (len < 0 || stateFlag == 0) {
            abort = false;
            clientSilencedSinceMs = -1;
            if (silentSinceMs == -1) silentSinceMs = now;
            // nextCheckMs also gates the result: abort is reported only once now has reached it.
            if (now - silentSinceMs >= 500 && now >= nextCheckMs) abort = true;
        } else {
            silentSinceMs = -1;
            clientSilenced = clientSilencedCurrent;
            // A client silenced by the system is expected to read zeros, so the timer is reset
            // instead of run.
            if (clientSilencedCurrent) {
                abort = false;
                clientSilencedSinceMs = -1;
            } else if (!zeroBuffer && len != 0) {
                abort = false;
                clientSilencedSinceMs = -1;
                retryDelayMs = 2000;
            } else {
                if (clientSilencedSinceMs == -1) clientSilencedSinceMs = now;
                // Example: zeros first seen at 10,000 ms trip at 13,000 ms or later.
                abort = now - clientSilencedSinceMs >= 3000 && now >= nextCheckMs;
            }
        }
        return abort;
    }

    private static boolean hasNonZero(byte[] array, int length) {
        for (int i = 0; i < length; i++) if (array[i] != 0) return true;
        return false;
    }
}
