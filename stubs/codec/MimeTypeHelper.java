// Stand-in for a media library's MIME type helper under a short package (BidMachine's shaded media3 can't be had): the other MIME type a format may be decoded as; none is known here.
package codec;

import io.bidmachine.media3.common.b_2;

public final class MimeTypeHelper {
    private MimeTypeHelper() {
    }

    public static String alternativeMimeType(b_2 format) {
        return null;
    }
}
