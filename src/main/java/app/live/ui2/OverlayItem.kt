package app.live.ui2

import android.graphics.Bitmap

/**
 * One item of the camera live's effect tabs: its thumbnail [bitmap], the [backdrop] its preview is drawn
 * over (none: the thumbnail shows as it is) and its [params], the key that picks the backdrop's scene.
 * The tab bar (OverlayTabBar) shows its [title] under the thumbnail (or the drawable [iconRes] without one),
 * fits a [sticker] or preset ([presetId]) item whole, and gives an [editable] one an edit button.
 */
data class OverlayItem(
    val bitmap: Bitmap?,
    val backdrop: BackdropKind? = null,
    val params: String = "",
    val title: String = "",
    val editable: Boolean = false,
    val presetId: String? = null,
    val sticker: Bitmap? = null,
    val iconRes: Int? = null,
) {
    companion object {
        /** The same item with the thumbnail [bitmap]. */
        @JvmStatic
        fun withBitmap(item: OverlayItem, bitmap: Bitmap): OverlayItem = item.copy(bitmap = bitmap)
    }
}
