/*
 * OnCountChanged sends OnUnMute and onRateChanged sends OnMute, each with the value as the only
 * argument. OnStart dismisses the controller's indicator and onStop starts it, and both do nothing
 * when there is no indicator.
 */
package app.melvibex

import app.icons.AdEventBase
import fullscreenAllowed.LiveStreamRepository
import ui.action.AdEventType

class MuteCallback(
    @JvmField val controller: MelviBexController,
    eventCallback: LiveStreamRepository
) : AdEventBase(eventCallback) {

    override fun getAdType(): String {
        return eventCallback.label as String
    }

    override fun onCountChanged(value: Int?) {
        eventCallback.sendEvent(
            AdEventType.OnUnMute,
            arrayOf<Any?>(value)
        )
    }

    override fun onRateChanged(value: Int?) {
        eventCallback.sendEvent(
            AdEventType.OnMute,
            arrayOf<Any?>(value)
        )
    }

    override fun onStart() {
        controller.indicator?.dismiss()
    }

    override fun onStop() {
        controller.indicator?.start()
    }
}
