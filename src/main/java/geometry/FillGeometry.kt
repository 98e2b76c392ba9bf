package geometry

import app.blur2.FillMode
import app.blur2.FillPlan
import app.blur2.FillRect

/** Where the captured picture goes in the streamed frame for a fill mode (the game live's fill). */
object FillGeometry {
    /**
     * The plan for a [mediaWidth] x [mediaHeight] picture captured into a [videoWidth] x [videoHeight]
     * texture: [FillPlan.content] is the picture fitted and centred in the frame (where it is drawn sharp),
     * [FillPlan.cover] the centred crop of the texture with the picture's aspect that covers the frame
     * (what ZOOM shows and BLUR blurs behind the picture). An unknown size, or a picture of the frame's
     * aspect, needs no fill: BLACK over the whole frame.
     */
    @JvmStatic
    fun computeTransform(mode: FillMode, mediaWidth: Int, mediaHeight: Int, videoWidth: Int, videoHeight: Int): FillPlan {
        val full = FillRect(0, 0, videoWidth, videoHeight)
        if (mode == FillMode.BLACK || mediaWidth <= 0 || mediaHeight <= 0 || videoWidth <= 0 || videoHeight <= 0 ||
            mediaWidth.toLong() * videoHeight == videoWidth.toLong() * mediaHeight
        ) {
            return FillPlan(FillMode.BLACK, full, full)
        }
        val content: FillRect
        val cover: FillRect
        if (mediaWidth.toLong() * videoHeight > videoWidth.toLong() * mediaHeight) {
            // Wider than the frame: bars above and below, the cover crops the sides.
            val h = (videoWidth.toLong() * mediaHeight / mediaWidth).toInt()
            content = FillRect(0, (videoHeight - h) / 2, videoWidth, h)
            val w = (videoWidth.toLong() * h / videoHeight).toInt()
            cover = FillRect((videoWidth - w) / 2, 0, w, videoHeight)
        } else {
            // Taller than the frame: bars left and right, the cover crops top and bottom.
            val w = (videoHeight.toLong() * mediaWidth / mediaHeight).toInt()
            content = FillRect((videoWidth - w) / 2, 0, w, videoHeight)
            val h = (videoHeight.toLong() * w / videoWidth).toInt()
            cover = FillRect(0, (videoHeight - h) / 2, videoWidth, h)
        }
        return FillPlan(mode, content, cover)
    }
}
