/*
 * Runs one of six chat-repository jobs, picked by kind, and collects a flow into a handler object.
 * Kinds 0 to 3 use collectLatest, so a new value cancels a handler still busy with the previous
 * one. Kinds 4 and 5 use collect and handle every value in order. Each call suspends until its
 * flow ends or the scope is cancelled.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.appodeal.ads.analytics.breadcrumbs.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.Continuation

class TwitchLiveCoroutine(
    private val activity: TwitchCameraLiveActivity,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java coroutines build (activity, completion, kind). */
    constructor(activity: TwitchCameraLiveActivity, continuation: Continuation<*>?, kind: Int) : this(activity, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> activity.chatRepository.connectAndObserveChat().collectLatest(TwitchConnectCoroutine(activity, null) as suspend (Any?) -> Unit)
            1 -> {
                // Returns without collecting while no poll model is set, so the model must exist
                // before kind 1 is launched.
                val pollModel = activity.createPollModel ?: return
                // flowOn runs the upstream work on the IO dispatcher, while the handler stays in
                // the caller's context.
                activity.chatRepository.createPoll(pollModel).flowOn(Dispatchers.IO)
                    .collectLatest(TwitchPollCreateCoroutine(activity))
            }

            2 -> {
                // Needs a poll id, such as the one a successful poll creation stores; until one is
                // set, this kind does nothing.
                val pollId = activity.pollId ?: return
                activity.chatRepository.checkPollStatus(pollId).flowOn(Dispatchers.IO)
                    .collectLatest(d_2(2, null, 26) as suspend (Any?) -> Unit)
            }

            3 -> {
                activity.chatRepository.messageChannel
                    .receiveAsFlow()
                    .collectLatest(TwitchChatCoroutine2(activity, 0))
            }

            4 -> {
                activity.chatRepository.pollChannel.receiveAsFlow().collect(StreamAlertCollector(activity, 0))
            }

            else -> {
                // Observe state changes
                activity.chatRepository.state.collect(StreamAlertCollector(activity, 1))
            }
        }
    }
}
