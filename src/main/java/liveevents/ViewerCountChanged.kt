package liveevents

/** A live's viewer count as the Twitch viewer poll reads it (P12's app.callbacks.MultiListener posts it on bus.MessageBus). */
class ViewerCountChanged(val count: String)
