// Stand-in for media3 Transformer's bitmap input under a project name (media3-transformer is not served): the bitmaps queued for the
// frame processor.
package transform;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

public final class BitmapSink {
    public final ArrayDeque<Bitmap> queued = new ArrayDeque<>();

    public void queueBitmap(Bitmap bitmap) {
        queued.add(bitmap);
    }
}
