package app.live.dialog2

/**
 * The video actions sheet's rows ([kind]): 0 runs after a reminder change and 2 and 9 close the
 * sheet; 1 and 10 ask the list to move or edit the scheduled broadcast; the others hand the row's
 * action to the list under "ACTION_KEY".
 */
internal class ClimbParentHost(private val dialog: VideoActionsDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> if (dialog.delegate.openReschedule()) dialog.dismissAllowingStateLoss()
            3 -> dialog.sendAction("yt_watch_video")
            4 -> dialog.sendAction("SHARE_VIDEO")
            5 -> dialog.sendAction("COPY_LINK")
            6 -> dialog.sendAction("END_STREAM_VIDEO")
            7 -> dialog.sendAction("OPEN_IN_STUDIO")
            8 -> dialog.sendAction("DELETE_VIDEO")
            10 -> {
                val id = dialog.getArgumentsOrEmpty().getString("video_id").orEmpty()
                if (dialog.delegate.openBroadcast(id)) dialog.dismissAllowingStateLoss()
            }
            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
