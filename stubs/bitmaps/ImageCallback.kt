// Stand-in for the ad SDK's image load callback (under a compiled package): the loaded bitmap or a failure.
package bitmaps

import android.graphics.Bitmap

interface ImageCallback {
    fun onBitmapLoaded(bitmap: Bitmap)
    fun onBitmapFailed()
}
