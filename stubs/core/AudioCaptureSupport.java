// Stand-in for the broadcast SDK's check for capturing other apps' audio (the SDK can't be had): Android's playback
// capture (AudioPlaybackCaptureConfiguration) exists from Android 10 on.
package core;

import android.os.Build;

public final class AudioCaptureSupport {
    private AudioCaptureSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
