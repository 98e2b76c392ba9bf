// Stand-in for a media library's API 29 codec helper (a library internal under a short package that can't be had):
// hands on to the platform's MediaCodecInfo flags.
package platform;

import android.media.MediaCodecInfo;

public final class ViewTreeUtils {
    public static boolean isHardwareAccelerated(MediaCodecInfo info) {
        return info.isHardwareAccelerated();
    }

    public static boolean isSoftwareOnly(MediaCodecInfo info) {
        return info.isSoftwareOnly();
    }
}
