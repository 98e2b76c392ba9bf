package app.consent

import errors.AuthError
import org.json.JSONObject

/**
 * The outcome of the YouTube device-code token request (app.callback.CallbackAdapter's dialog role; the built
 * dialog's token step is app.live.dialog2.DeviceCodeTokenCallback): the token JSON, or the failure.
 */
interface AuthCallback {
    fun onTokenReceived(`object`: JSONObject?)

    fun onAuthError(error: AuthError)
}
