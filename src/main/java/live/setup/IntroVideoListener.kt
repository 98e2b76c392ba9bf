package live.setup

/**
 * When the player is ready, loads a fixed video starting at zero seconds.
 */
class IntroVideoListener : to.a() {
    override fun c(youTubePlayer: so.e) {
        (youTubePlayer as wo.f).a(0.0f, "gBrmnB5aOSI")
    }
}
