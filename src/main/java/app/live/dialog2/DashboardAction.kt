package app.live.dialog2

/** What a dashboard tool screen (BaseKitDialog) asks the running live to do, through postAction. */
sealed class DashboardAction {
    /** Place the image file at [path] over the stream (OverlayImageFragment's place button). */
    data class AddOverlayImage(val path: String) : DashboardAction()
}
