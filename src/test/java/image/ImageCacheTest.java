package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @After
    public void clear() {
        ImageCache.bitmaps.evictAll();
    }

    private static String keyOf(String key) {
        return String.valueOf(key.hashCode());
    }

    @Test
    public void firstBitmapForAKeyStaysAndEmptyInputIsIgnored() {
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageCache.put("content://thumb/1", first);
        ImageCache.put("content://thumb/1", second);
        assertSame(first, ImageCache.bitmaps.get(keyOf("content://thumb/1")));

        ImageCache.put("content://thumb/2", second);
        assertSame(second, ImageCache.bitmaps.get(keyOf("content://thumb/2")));

        ImageCache.put("", first);
        ImageCache.put("content://thumb/3", null);
        assertEquals(2, ImageCache.bitmaps.snapshot().size());
    }
}
