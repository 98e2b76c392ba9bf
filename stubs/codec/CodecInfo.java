// Stand-in for a media library's codec description under a short package (BidMachine's shaded media3 can't be had): a codec's MIME type and the checks of a format against it; no codec is listed, so none supports a format.
package codec;

import io.bidmachine.media3.common.b_2;

public class CodecInfo {
    public final String mimeType;

    public CodecInfo(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isFormatSupported(b_2 format, boolean strict) {
        return false;
    }

    public boolean isCompatible(b_2 format) {
        return false;
    }
}
