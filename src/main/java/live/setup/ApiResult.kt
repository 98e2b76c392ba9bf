package live.setup

import android.content.Intent

/** The outcome of one YouTube call made through [safeCall]: it never throws (except cancellation). */
sealed interface ApiResult

/** The call returned; [payload] is what it gave (null when there was nothing). */
data class ApiEmpty(val payload: Any?) : ApiResult

/** The call threw something other than an API or auth error. */
data class ApiFailure(val message: String) : ApiResult

/** Google needs the user's consent first; [intent] asks for it. */
data class AuthRecoveryResult(val intent: Intent?) : ApiResult
