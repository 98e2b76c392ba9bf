// Stand-ins for a camera library's preview internals (otaliastudios CameraView-like, under other names; not in
// its public API) that io.sentry.metrics.c_2 kinds 27 and 28 drive: the GL preview's release and the texture
// preview's crop to the desired aspect ratio, with the library's logger.
package preview

import android.graphics.SurfaceTexture
import android.util.Log

open class CameraPreviewBase {
    class Logger(private val tag: String) {
        fun log(level: Int, vararg parts: Any?) {
            Log.println(if (level <= 1) Log.INFO else Log.WARN, tag, parts.joinToString(" "))
        }
    }

    companion object {
        @JvmField
        val LOG = Logger("CameraPreview")
    }
}

open class TexturePreview(@JvmField val targetView: Any?) : CameraPreviewBase() {
    @JvmField
    var desiredWidth = 0

    @JvmField
    var desiredHeight = 0

    @JvmField
    var surfaceWidth = 0

    @JvmField
    var surfaceHeight = 0

    @JvmField
    var cropping = false
}

class GlPreview {
    @JvmField
    var inputTexture: SurfaceTexture? = null

    @JvmField
    var textureDrawer: TextureDrawer? = null

    fun interface TextureDrawer {
        fun release()
    }
}

class PreviewOwner(@JvmField val glPreview: GlPreview)

class PreviewReleaseTask(@JvmField val owner: PreviewOwner)
