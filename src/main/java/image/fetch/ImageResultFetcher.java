/*
 * Converts image data that is already loaded into a fetch result, with method choosing how data is
 * read. Method 0 treats it as a Bitmap, 1 as a ByteBuffer of encoded bytes, and any other value as
 * a Drawable. Resources and the cache directory come from options.params.
 */
package image.fetch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import app.monitor.BitmapConfigDefaults;
import fileio.Buffer2;
import image.request.Callback2;
import image.source.ImageSourceDecoder;
import vector.VectorCompat;

public final class ImageResultFetcher implements Fetcher {

    public final Object data;
    public final Callback2 options;
    public final int method;

    public ImageResultFetcher(Object data, Callback2 action, int method) {
        // data must be of the type that method expects; otherwise the cast in fetch throws
        // ClassCastException.
        this.method = method;
        this.data = data;
        this.options = action;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        switch (method) {
            case 0: {
                Bitmap bitmap = (Bitmap) data;
                return new DrawableResult(new BitmapDrawable(options.params.getResources(), bitmap), false, 2);
            }
            case 1: {
                ByteBuffer buffer = (ByteBuffer) data;
                Buffer2 ramBuffer;
                try {
                    ramBuffer = new Buffer2();
                    ramBuffer.write(buffer);
                } finally {
                    ((Buffer) buffer).position(0);
                }
                Context context = options.params;
                Bitmap.Config[] configs = BitmapConfigDefaults.CONFIGS;
                File cacheDir = context.getCacheDir();
                // mkdirs makes sure the cache directory exists before it is handed to
                // ImageSourceDecoder.
                cacheDir.mkdirs();
                ImageSourceDecoder result = new ImageSourceDecoder(ramBuffer, cacheDir, null);
                return new SourceResult(result, null, 2);
            }
            default: {
                Drawable drawable = (Drawable) data;
                Bitmap.Config[] configs = BitmapConfigDefaults.CONFIGS;
                boolean isVector;

                // Only vector drawables are replaced; the boolean passed to DrawableResult is true
                // exactly when that replacement happened.
                if (drawable instanceof VectorDrawable || drawable instanceof VectorCompat) {
                    isVector = true;
                } else {
                    isVector = false;
                }

                if (isVector) {
                    // The Bitmap returned for the drawable, with options' config, size, scale and
                    // allowInexactSize, is wrapped using the context's resources and replaces the
                    // vector.
                    Bitmap bitmap = com.facebook.appevents.m_2.W(drawable, options.config,
                            options.size, options.scale, options.allowInexactSize);
                    Resources resources = options.params.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }

                return new DrawableResult(drawable, isVector, 2);
            }
        }
    }
}
