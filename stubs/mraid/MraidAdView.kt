// Stand-in for an ad SDK's MRAID ad view (no registry serves it) whose countdown end ad.view.CallbackAdapter
// handles: the bridge shows the close button, and the countdown is marked finished.
package mraid

open class MraidAdView {
    @JvmField
    var mraidBridge: MraidBridge? = null

    @JvmField
    var countdownFinished = false

    fun finishCountdown() {
        countdownFinished = true
    }
}

open class MraidBridge {
    @JvmField
    var closeButtonShown = false

    fun mraidShowCloseButton() {
        closeButtonShown = true
    }
}
