package ads

/**
 * An ad loaded for a screen, released with it (the camera live's end screen: CameraLiveClickListener kind 1). No ad
 * manager is joined to the camera screens, so none is made there.
 */
class AdHolder(private val onRelease: () -> Unit) {
    fun release() = onRelease()
}
