/*
 * Runs one of several coroutine bodies for the go-live fragment, chosen by branch. Most collect a
 * flow from the live-mode view model or the Facebook user lookup into a callback on the fragment.
 * One emits on triggers, one watches the shared live state, and the last checks the account and
 * may show a sign-in sheet. Where collectLatest is used, an unfinished callback is cancelled when
 * a newer value arrives.
 */
package app.live.ui

import androidx.lifecycle.withStarted
import app.live.stream.FacebookUserFlow
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.live.ui.GoLiveFragment

class FragmentCollector(
    private val branch: Int,
    private val fragment: GoLiveFragment,
) {

    suspend fun invokeSuspend(result: Any?): Any? {
        when (branch) {
            0 -> {
                // The Facebook user lookup runs on IO, while the action runs in the collector's
                // own context.
                flow(FacebookUserFlow(fragment.liveModeViewModel.facebookApi, true, null))
                    .flowOn(Dispatchers.IO)
                    .collectLatest(FacebookUserAction(fragment, null))
                return Unit
            }

            1 -> {
                // Plain collect, unlike the collectLatest branches, lets each event be handled in
                // full before the next one.
                fragment.liveModeViewModel.events.collect(GoLiveEventCollector(fragment, 0))
            }

            2 -> {
                fragment.liveModeViewModel.updates.collect(GoLiveEventCollector(fragment, 1))
            }

            3 -> {
                fragment.liveModeViewModel.states.collectLatest(ActionCallback(fragment, null, 0))
                return Unit
            }

            4 -> {
                fragment.liveModeViewModel.messages.collectLatest(ActionCallback(fragment, null, 1))
                return Unit
            }

            5 -> {
                fragment.liveModeViewModel.results.collectLatest(ActionCallback(fragment, null, 2))
                return Unit
            }

            6 -> {
                fragment.liveModeViewModel.triggers.collectLatest(ActionPayload(fragment, null, 26))
                return Unit
            }

            7 -> {
                fragment.liveModeViewModel.signals.collectLatest(ActionCallback(fragment, null, 3))
                return Unit
            }

            8 -> {
                // Emitting on triggers feeds the collector in branch 6.
                fragment.liveModeViewModel.triggers.emit(Unit)
                return Unit
            }

            9 -> {
                // The collector starts out knowing the current value.
                val latest = Ref.ObjectRef<Any?>()
                latest.element = LiveStateHolder.state.value
                LiveStateHolder.state.collect(InjectTarget(3, latest, fragment))
            }

            else -> {
                // A failed load counts as no account.
                val account = try {
                    fragment.kickViewModel.loadAccount(false)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops rather than treating
                    // it as a failed load.
                    throw e
                } catch (e: Exception) {
                    null
                }
                if (!needsSignIn(account)) {
                    return Unit
                }
                // withStarted waits until the view lifecycle reaches STARTED before showing the
                // sheet, so it is not added to a stopped fragment manager.
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                lifecycle.withStarted {
                    val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                    showSheet(supportFragmentManager, "sign_in", false)
                }
                return Unit
            }
        }
    }
}
