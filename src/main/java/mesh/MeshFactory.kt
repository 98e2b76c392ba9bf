package mesh

/**
 * Texture coordinates of a full-frame quad (four x,y corners: bottom-left, bottom-right, top-left, top-right) for a
 * picture turned by [rotation] (1 none, 2 by 90 degrees, 3 by 180, 4 by 270, as the callers number it) and mirrored
 * across its width or height; app.live.ui2.CameraLiveAction gives them to the background picture it draws.
 */
object MeshFactory {
    private val NONE = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
    private val ROTATED_90 = floatArrayOf(1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f)
    private val ROTATED_180 = floatArrayOf(1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f)
    private val ROTATED_270 = floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)

    @JvmStatic
    fun buildMesh(rotation: Int, flipHorizontal: Boolean, flipVertical: Boolean): FloatArray {
        val coords = when (rotation) {
            2 -> ROTATED_90
            3 -> ROTATED_180
            4 -> ROTATED_270
            else -> NONE
        }.copyOf()
        for (i in coords.indices step 2) {
            if (flipHorizontal) coords[i] = 1f - coords[i]
            if (flipVertical) coords[i + 1] = 1f - coords[i + 1]
        }
        return coords
    }
}
