// Stand-in for a media library's codec list (a library internal under a short package that can't be had): the
// members app.transport.AdMediaHelper implements over the platform's MediaCodecList.
package codec;

import android.media.MediaCodecInfo;

public interface CodecListCompat {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean secureDecodersExplicit();

    boolean isFeatureSupported(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean requiresFeature(String name, MediaCodecInfo.CodecCapabilities capabilities);
}
