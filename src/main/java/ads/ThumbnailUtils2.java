/*
 * Makes small video preview frames and converts a bitmap into gray levels.
 */
package ads;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

public abstract class ThumbnailUtils2 {

    public static Bitmap getThumbnail(MediaMetadataRetriever retriever, long second) {
        // Frame times are microseconds, so the argument acts as milliseconds: 1500 becomes
        // 1,500,000 µs.
        long timeUs = second * 1000;
        Bitmap thumbnail;
        if (Build.VERSION.SDK_INT >= 27) {
            thumbnail = retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 160, 160);
        } else {
            thumbnail = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (thumbnail != null) {
                // 1920x1080 gives scale 160/1920, so 160x90; a 4000x10 frame would give height 0,
                // hence the clamps to 1.
                float scale = 160.0F / Math.max(thumbnail.getWidth(), thumbnail.getHeight());
                int width = (int) (thumbnail.getWidth() * scale);
                if (width < 1) {
                    width = 1;
                }
                int height = (int) (thumbnail.getHeight() * scale);
                if (height < 1) {
                    height = 1;
                }
                Bitmap resizedThumbnail = Bitmap.createScaledBitmap(thumbnail, width, height, true);
                // createScaledBitmap may return its input unchanged; only a distinct result lets
                // the original be recycled.
                if (resizedThumbnail != thumbnail) {
                    thumbnail.recycle();
                    thumbnail = resizedThumbnail;
                }
            }
        }
        // May be null when the retriever finds no frame.
        return thumbnail;
    }

    public static int[] toGrayscalePixels(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            // Approximation of [0.299 * R + 0.587 * G + 0.114 * B]
            pixels[i] = (77 * r + 150 * g + 29 * b) >> 8;
        }
        return pixels;
    }
}
