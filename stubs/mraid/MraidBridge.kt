// Stand-in for an ad SDK's MRAID bridge (no registry serves it) of stubs' mraid.MraidAdView: it shows the close button.
package mraid

open class MraidBridge {
    @JvmField
    var closeButtonShown = false

    fun mraidShowCloseButton() {
        closeButtonShown = true
    }
}
