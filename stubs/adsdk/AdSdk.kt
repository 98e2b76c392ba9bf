// Stand-ins for an ad SDK's image load task and advertising id holder under short names (the SDK can't be had): the
// task's uri, handler and one-shot bitmap callback, and the holder the id lookup's result is handed to.
package adsdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler

class ImageLoadTask(@JvmField val uri: String?, @JvmField val handler: Handler) {
    interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap)

        fun onError(error: Exception)
    }

    var callback: BitmapCallback? = null

    /** A failed decode (app.tasks3.SwitchableRunnable kind 4): handed back on the task's handler, once (dispatch.DispatchRunnable kind 17). */
    fun onError(error: Exception) {
        handler.post(dispatch.DispatchRunnable(17, this, error))
    }

    companion object {
        /** The decode options: the full picture, or only its bounds. */
        @JvmStatic
        fun createOptions(task: ImageLoadTask, boundsOnly: Boolean): BitmapFactory.Options =
            BitmapFactory.Options().apply { inJustDecodeBounds = boundsOnly }
    }
}

interface AdvertisingIdHolder {
    fun onAdvertisingId(limitAdTracking: Boolean?, id: String?)
}
