// Stand-in for a media library's image source (a library internal under a short package that can't be had): it keeps
// the bitmap app.dispatch6.DispatchRunnable's kind 22 sets.
package media;

import android.graphics.Bitmap;

public class SourceHolder {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
