package app.ixsator

import android.graphics.Bitmap
import android.opengl.GLES20
import glutil.GlUtils

/**
 * Kind 24 of the merged app.dispatch4.DispatchRunnable: uploads the background picture of a
 * [BackgroundReplaceFilter] on the GL thread, into the texture it binds on unit 3 (secondImageTextureId).
 * A bitmap recycled meanwhile is skipped.
 */
class BackgroundUploadRunnable(private val filter: BackgroundReplaceFilter, private val bitmap: Bitmap) : Runnable {
    override fun run() {
        if (bitmap.isRecycled) return
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        filter.secondImageTextureId = GlUtils.loadTexture(bitmap, filter.secondImageTextureId)
    }
}
