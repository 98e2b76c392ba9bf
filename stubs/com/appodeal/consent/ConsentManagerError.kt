// Stand-in for the consent SDK's errors: each kind carries its text as the Throwable's message.
package com.appodeal.consent

sealed class ConsentManagerError(message: String) : Throwable(message) {
    class TimeoutError(message: String) : ConsentManagerError(message)
    class RequestError(message: String) : ConsentManagerError(message)
    class InternalError(message: String) : ConsentManagerError(message)
    class ActivityIsDestroyedError(message: String) : ConsentManagerError(message)
}
