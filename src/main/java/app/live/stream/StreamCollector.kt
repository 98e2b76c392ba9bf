/*
 * Wraps a RestreamProfileFlow over the repository in z0_2 and routes its output by position.
 * Position zero goes through o with a LiveTasksCoroutine built on liveFlow; any other position is
 * collected by d_2(liveFlow, 1).
 */
package app.live.stream

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d_2
import k60.r_2
import app.context.o
import app.context.z0_2
import app.restream.LiveStreamRepository

class StreamCollector(
    private val source: LiveStreamRepository,
    private val liveFlow: r_2,
    private val position: Int
) {
    suspend fun run() {
        // Only exactly 0 takes this path; every other value, negatives included, falls to the else
        // branch.
        if (position == 0) {
            z0_2(RestreamProfileFlow(source))
                .o(LiveTasksCoroutine(liveFlow))
        } else {
            z0_2(RestreamProfileFlow(source))
                .collect(d_2(liveFlow, 1))
        }
    }
}
