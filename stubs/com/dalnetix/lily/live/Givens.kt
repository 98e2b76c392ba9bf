// Stand-in for the app's native secrets library (the keys its JNI methods return). The library is
// not part of this build: every value here is empty, so the sign-in and API flows that need a key
// end in their signed-out or error state.
package com.dalnetix.lily.live

object Givens {
    /** The OAuth client secret of the Google sign-in: none here. */
    @JvmStatic
    val clientSecret: String get() = ""

    /** The Twitch API client id: none here. */
    @JvmStatic
    val twitchClientId: String? get() = null
}
