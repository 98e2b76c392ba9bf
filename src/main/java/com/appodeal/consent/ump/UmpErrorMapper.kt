/*
 * Maps a UMP FormError to a ConsentManagerError by its error code: 4 becomes TimeoutError, 2
 * becomes RequestError and any other code becomes InternalError, with each keeping the message and
 * code in its text.
 */
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentManagerError
import com.google.android.ump.FormError

internal fun FormError.toConsentManagerError(): ConsentManagerError {
    return when (errorCode) {
        4 ->
            ConsentManagerError.TimeoutError("[UMP] FormError: $message. Code: $errorCode")

        2 ->
            ConsentManagerError.RequestError("[UMP] FormError: $message. Code: $errorCode")

        else ->
            ConsentManagerError.InternalError("[UMP] FormError: $message. Code: $errorCode")
    }
}
