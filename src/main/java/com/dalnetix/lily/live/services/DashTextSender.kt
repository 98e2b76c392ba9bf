package com.dalnetix.lily.live.services

/**
 * The game live bubble's host (app.bubble.overlay.OverlayController): the live service it runs
 * over, its notices, the chat a tap on the bubble opens and the break screen's toggle.
 */
class DashTextSender(val service: LiveStreamService) {

    /** Tells the streamer [text] as the service tells its other notices. */
    fun sendText(text: String) = service.sendMessage(text)

    /** Opens the live's chat, as a tap on the service's own chat bubble does (ServiceLambdaProvider 14). */
    fun openChat(): Any? = ServiceLambdaProvider(service, 14).invoke()

    /** Puts the break screen up, or takes it down. */
    fun toggleBeRightBack() = service.toggleBrb()
}
