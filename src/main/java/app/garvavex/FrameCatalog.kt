package app.garvavex

import app.drawing.FrameKind
import app.ui.LowerThirdPresets

/**
 * The live frames the game live setup offers (the frame row, the look's `frameId`): the lower thirds of the
 * preset catalogue, by their stored key.
 */
object FrameCatalog {
    /** The frames offered for an orientation: the catalogue's lower thirds in its order (none is tied to one). */
    fun framesFor(landscape: Boolean): List<FrameKind> = LowerThirdPresets.PRESETS.map { it.kind }

    /** The frame stored as [id], or null. */
    fun findFrame(id: String?): FrameKind? = FrameKind.entries.firstOrNull { it.key == id }

    /** The saved frame when it is still offered and usable (a Pro frame only with Pro), else no frame. */
    fun typeFor(frameId: String?, premium: Boolean, landscape: Boolean): String? {
        val frame = findFrame(frameId) ?: return null
        if (frame !in framesFor(landscape) || (frame.isPro && !premium)) return null
        return frame.key
    }
}
