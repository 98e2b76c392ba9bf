/*
 * Holds a label, a time in microseconds and the bitmap for one thumbnail.
 */
package app.callbacks2;

import android.graphics.Bitmap;

public final class Thumbnail2 {
    public final String label;
    public final long timeUs;
    public final Bitmap bitmap;

    public Thumbnail2(String label, long timeUs, Bitmap bitmap) {
        this.label = label;
        this.timeUs = timeUs;
        this.bitmap = bitmap;
    }
}
