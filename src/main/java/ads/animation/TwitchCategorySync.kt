package ads.animation

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A coroutine body chosen by [kind] (R8 merged several under this name; kind 7, the Twitch category sync, is built
 * only by services/TwitchFactory, out). Kind 23, a database transaction's body that camera.control.CameraTask kind 2
 * runs on the transaction thread: the transaction's block runs and its result resumes the caller waiting on it.
 */
class TwitchCategorySync(val database: Any?, val waiting: Any?, val block: Any?, completion: Continuation<Unit>?,
        val kind: Int) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (waiting as CancellableContinuation<Any?>).resume((block as m_2).run())
    }
}
