package app.imaging

/**
 * The ad event dispatcher an ad network's ads are made with (adapter.gam.GamAdapter.createAd hands it to each ad it
 * makes). R8 merged several roles under this name, told apart by [kind] (app.link.UriLauncher builds kind 3); each
 * role's members come with the callers that use them.
 */
class TypedDispatcher(@JvmField val kind: Int) {
    /** The cascading popup whose submenu opens (camera.control.CameraTask kind 5, the submenu's delayed open). */
    @JvmField
    var popup: Any? = null
}
