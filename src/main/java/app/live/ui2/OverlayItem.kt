package app.live.ui2

import android.graphics.Bitmap
import app.face.FaceSticker
import app.handlers.FaceMakeup
import com.dalnetix.lily.live.model.FilterModel

/**
 * One item of the camera live's effect tabs: its thumbnail [bitmap], the [backdrop] its preview is drawn
 * over (none: the thumbnail shows as it is) and its [params], the value its pick reports (CameraLiveAction).
 * The tab bar (OverlayTabBar) shows its [title] under the thumbnail (or the drawable [iconRes] without one),
 * fits a [sticker] or preset ([presetId]) item whole, and gives an [editable] one an edit button.
 * An effects tab's item holds the effect it puts on the camera (app.live.ui2.CameraLiveAction kinds 1 and 3 apply the
 * first one set): a colour or beauty filter, a pet (its [petId] download url, saved under [primaryId] at
 * [secondaryId]), a makeup look, a face reshape, aura or person effect level, the background blur, an animated
 * background's mode, a face [sticker], a replacing [background] or a [seasonalFrame] (its drawable); [isReset] is the tab's "none".
 */
data class OverlayItem(
    val bitmap: Bitmap?,
    val backdrop: BackdropKind? = null,
    val params: String = "",
    val title: String = "",
    val editable: Boolean = false,
    val presetId: String? = null,
    val sticker: FaceSticker? = null,
    val iconRes: Int? = null,
    val filterModel: FilterModel? = null,
    val petId: String? = null,
    val primaryId: String = "",
    val secondaryId: String = "",
    val isReset: Boolean = false,
    val makeup: FaceMakeup? = null,
    val reshapeLevel: Int? = null,
    val auraLevel: Int? = null,
    val personFxLevel: Int? = null,
    val backgroundBlur: Boolean = false,
    val animatedBackground: Int? = null,
    val background: Bitmap? = null,
    val seasonalFrame: Int? = null,
    /** A pet's drawables (CameraLiveTask's pets tab): its still picture, its blink and its wave. */
    val accentRes: Int? = null,
    val animatedAccentRes: Int? = null,
    val catchupAccentRes: Int? = null,
) {
    /** The item's gif and sticker models under their compiled names (LiveSuspendTask kind 12, which no file builds, draws them): no item holds a gif model; the sticker is [sticker]. */
    val c: ab.w_2.Gif? get() = null
    val d: FaceSticker? get() = sticker

    companion object {
        /** The same item with the thumbnail [bitmap]. */
        @JvmStatic
        fun withBitmap(item: OverlayItem, bitmap: Bitmap): OverlayItem = item.copy(bitmap = bitmap)
    }
}
