package com.dalnetix.lily.live.facebook.player

/**
 * The Facebook player's embed: while its web view shows a video fullscreen, [customViewCallback] holds the
 * WebChromeClient.CustomViewCallback that hides that view again and [fullscreenListener] the listener told when it
 * leaves (app.ads.bridge.AdBridge.onExitFullscreen). The player's back (ads.BackPressCallback kind 2)
 * leaves fullscreen through them.
 */
class FacebookEmbed {
    var customViewCallback: Any? = null
    var fullscreenListener: Any? = null
}
