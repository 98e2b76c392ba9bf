package app.live.overlay

/**
 * The stage an [OverlayWindowManager] hands its overlay pieces to (the game live's scene,
 * [LiveSceneController]): the renderer that draws them into the stream, whether the stage is gone,
 * and the scene job to run again once the pieces changed.
 */
interface OutputScene {
    val outlineOverlay: OverlayRenderer
    val destroyed: Boolean
    fun launchSceneJob()
}
