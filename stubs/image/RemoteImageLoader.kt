// Stand-in for an ad SDK's remote image loader (the SDK can't be had): the image's address, the handler its result
// is delivered on, and what it was given (app.dispatch4.DispatchRunnable kind 5 downloads and decodes it).
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

class RemoteImageLoader(@JvmField val url: String) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var bitmap: Bitmap? = null

    @JvmField
    var error: Exception? = null

    fun onLoaded(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun onError(error: Exception) {
        this.error = error
    }

    companion object {
        /** Decode options: a bounds-only pass when [boundsOnly], else a full decode. */
        @JvmStatic
        fun decodeOptions(loader: RemoteImageLoader, boundsOnly: Boolean): BitmapFactory.Options =
            BitmapFactory.Options().apply { inJustDecodeBounds = boundsOnly }
    }
}
