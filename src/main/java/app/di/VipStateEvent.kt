package app.di

/** Posted on the app's event bus by the VIP paywall: [closed] is false while it shows, true once it leaves view. */
data class VipStateEvent(val closed: Boolean)
