package app.live.ui2

/**
 * An overlay drawn over the camera live's preview that CameraLiveRunnable action 4 updates. No first-commit file
 * makes one, so the camera screens have none.
 */
fun interface LiveOverlay {
    fun update()
}
