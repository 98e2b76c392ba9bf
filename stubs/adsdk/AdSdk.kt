// Stand-ins for an ad SDK's image load task and advertising id holder under short names (the SDK can't be had): the
// task's one-shot bitmap callback, and the holder the id lookup's result is handed to.
package adsdk

import android.graphics.Bitmap

class ImageLoadTask {
    interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap)

        fun onError(error: Exception)
    }

    var callback: BitmapCallback? = null
}

interface AdvertisingIdHolder {
    fun onAdvertisingId(id: String?, limitAdTracking: Boolean)
}
