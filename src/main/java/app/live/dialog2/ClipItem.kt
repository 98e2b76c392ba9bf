package app.live.dialog2

/**
 * The head of a Twitch row's action sheet (ToastHelper.showActionSheet); clipCount is nullable, so a row can carry no count at all.
 */
data class ClipItem(
    val title: String,
    val meta: String,
    val thumbnailUrl: String?,
    val isVod: Boolean,
    val clipCount: Int?
)
