/*
 * Declines every partial image: returning false makes ImageDecoder throw the DecodeException
 * rather than keep an incomplete result.
 */
package images;

import android.graphics.ImageDecoder;

public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {

    public PartialImageListener() {
    }

    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return false;
    }
}
