package coroutines

import android.opengl.GLES20
import app.ixsator.AnimatedBackgroundFilter
import app.ixsator.AuraFilter
import app.ixsator.BackgroundBlurFilter
import app.ixsator.BackgroundReplaceFilter
import gpufilter.BaseFilter
import java.nio.ByteBuffer

/**
 * The selfie mask (one byte of confidence per pixel, app.segmentation.SelfieMaskProcessor's onMaskReady) fed to the
 * camera effect of [kind] that app.live.ui2.CameraLiveAction installs: 1 the background blur, 2 the background
 * replace, 4 the aura, 5 the animated background; each gets it as its mask texture (unit 4) on the GL thread before
 * its next draw. 3 (the hologram, whose shader reads no mask) takes none.
 */
class ActionLambda(private val filter: BaseFilter, private val kind: Int) : (ByteBuffer?, Int, Int) -> Unit {
    override fun invoke(mask: ByteBuffer?, width: Int, height: Int) {
        if (mask == null || kind == 3) return
        filter.runOnDraw {
            when (kind) {
                1 -> (filter as BackgroundBlurFilter).let { it.maskTextureId = upload(it.maskTextureId, mask, width, height) }
                2 -> (filter as BackgroundReplaceFilter).let { it.maskTextureId = upload(it.maskTextureId, mask, width, height) }
                4 -> (filter as AuraFilter).let { it.maskTextureId = upload(it.maskTextureId, mask, width, height) }
                else -> (filter as AnimatedBackgroundFilter).let { it.maskTextureId = upload(it.maskTextureId, mask, width, height) }
            }
        }
    }

    /** Loads [mask] into [texture] (made first when there is none, -1 or 0) and gives its id. */
    private fun upload(texture: Int, mask: ByteBuffer, width: Int, height: Int): Int {
        var id = texture
        if (id <= 0) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            id = ids[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
        }
        // Rows of one byte per pixel are not 4-byte aligned for odd widths.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        mask.rewind()
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mask)
        return id
    }
}
