/*
 * Process-wide bitmap cache keyed by the string form of the caller key's hashCode; put stores a
 * bitmap only when the key is non-empty, the bitmap is non-null and no entry already exists under
 * that hash.
 */
package image;

import app.effects.BitmapSizeCache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public abstract class ImageCache {
    public static final BitmapSizeCache bitmaps;

    static {
        // The cache size is the smaller of the heap limit in KiB and 31457280, and is handed to
        // BitmapSizeCache along with 3.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        bitmaps = new BitmapSizeCache(Math.min(maxMemory, 31457280), 3);
    }

    public static void put(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            // Distinct keys with equal hashCode share one slot, so the first bitmap stored under
            // that hash wins and later ones are dropped.
            String hashKey = String.valueOf(key.hashCode());
            LruCache lruCache = bitmaps;

            if (TextUtils.isEmpty(hashKey) ? false : ((Bitmap) lruCache.get(hashKey)) != null) {
                return;
            }

            lruCache.put(hashKey, bitmap);
        }
    }
}
