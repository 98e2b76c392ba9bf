/*
 * Wraps three platform constructors in static methods: a radial gradient with separate start and
 * end circles and 64-bit color values, a media recorder bound to a context, and a content-info
 * builder. The class holds no state, and each method only forwards its arguments.
 */
package ads;

import android.content.ClipData;
import android.content.Context;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.media.MediaRecorder;
import android.view.ContentInfo;

/** Static wrappers around platform constructors. */
public abstract class AndroidFactory {

    /** new RadialGradient(...) with start and end circles and long colors. */
    public static RadialGradient createRadialGradient(float startX, float startY, float startRadius, float endX, float endY,
            float endRadius, long[] colors, float[] stops, Shader.TileMode tileMode) {
        return new RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode);
    }

    /** new android.media.MediaRecorder(Context). */
    public static MediaRecorder createMediaRecorder(Context context) {
        return new android.media.MediaRecorder(context);
    }

    /** new ContentInfo.Builder(ClipData, source). */
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int flags) {
        // The int named flags becomes the builder's second argument, which the platform reads as
        // the content's source.
        return new ContentInfo.Builder(clip, flags);
    }
}
