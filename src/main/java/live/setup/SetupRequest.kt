package live.setup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the setup check calls YouTube through ([YouTubeService2]). */
interface SetupRequest

/** The two calls of the setup check, by [ChannelFetcher]'s kind. */
sealed class SetupCall(val kind: Int)
object FetchChannelWithLiveAndUploads : SetupCall(0)
object ProbeLiveEligibility : SetupCall(1)

/** Runs the call off the main thread through [SafeCallCoroutine], which turns every failure into an [ApiResult]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun SetupRequest.safeCall(call: SetupCall): ApiResult = withContext(Dispatchers.IO) {
    val block = SafeCallCoroutine(ChannelFetcher(this@safeCall as YouTubeService2, call.kind), null)
    (block as suspend CoroutineScope.() -> Any?).invoke(this) as ApiResult
}
