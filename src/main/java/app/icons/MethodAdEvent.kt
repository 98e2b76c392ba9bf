/*
 * Ad event that reports the name of its AdPart as adType; the rest comes from AdEventBase.
 */
package app.icons

import fullscreenAllowed.LiveStreamRepository
import ui.action.AdPart

internal class MethodAdEvent(
    private val methodParams: AdPart,
    eventCallback: LiveStreamRepository,
) : AdEventBase(eventCallback) {

    override val adType: String
        get() = methodParams.name

}
