/*
 * Runs one step of adding a channel and writes its result into the view model's state flow.
 * Linking ends in handleAuthResult, which starts the channel load on success. The link check
 * starts the channel load itself when nothing is left to link. The channel load maps what the
 * repositories return to a PICK step or to an ERROR step with a reason.
 */
package app.discover3

import androidx.lifecycle.viewModelScope
import app.discover.AuthFailure
import app.discover.AuthHelper
import app.discover.AuthOutcome
import app.discover.AuthUnsupported
import app.discover.FailedResult
import app.discover.LoadIdle
import app.discover.LoadResult
import app.discover.LoadSuccess
import app.discover.LoadUnsupported
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.facebook.AccessToken
import com.google.firebase.auth.FacebookAuthProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * One step of the sign-in flow of [SignInViewModel], picked by [caseIndex]:
 * 0 links the account of the chosen platform, 1 loads its channels,
 * any other value checks whether the platform still has to be linked.
 */
class AuthFlowCoroutine(
    private val caseIndex: Int,
    private val viewModel: SignInViewModel,
) {
    suspend fun run() { when (caseIndex) {
        0 -> {
            // The loop reads, copies and calls compareAndSet, retrying until no other write
            // slipped in between, so a concurrent change is never overwritten; every state write
            // in this class uses the same loop.
            do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(error = null, busy = true)))
            val platform = viewModel.state.value.platform
            val outcome: AuthOutcome = if (platform == "youtube") {
                // On a null result the step ends here without calling handleAuthResult, so busy
                // stays true and the step is left unchanged.
                val authOutcome = viewModel.fetchAccessToken() ?: return  // null when the Google sign-in intent was emitted
                authOutcome
            } else if (platform == "facebook") {
                // An expired or absent Facebook token counts as a failed link, as does a null
                // result from linkCredential.
                val token = AccessToken.getCurrentAccessToken()?.takeIf { !it.isExpired }?.token
                if (token != null) {
                    AuthHelper.linkCredential(FacebookAuthProvider.getCredential(token)) ?: AuthFailure(null)
                } else {
                    AuthFailure(null)
                }
            } else {
                // handleAuthResult treats everything but AuthFailure as success, so an unsupported
                // platform still goes on to load channels.
                AuthUnsupported
            }
            viewModel.handleAuthResult(outcome)
        }

        1 -> {
            do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(step = AddStep.LOADING, error = null)))
            val platform = viewModel.state.value.platform
            val channels: LoadResult<List<ChannelInfo>> = if (platform == "facebook") {
                viewModel.loadChannels()
            } else {
                // A single channel is wrapped into a list so both paths look alike
                when (val result = viewModel.channelRepository.fetchPlatformChannels(platform)) {
                    is LoadSuccess<*> -> LoadSuccess(listOf(result.value as ChannelInfo))
                    is FailedResult -> result as LoadResult<List<ChannelInfo>>
                    // LoadIdle is passed through and later ends in READ_FAILED, the same as a
                    // FailedResult.
                    LoadIdle -> LoadIdle
                    else -> LoadUnsupported
                }
            }
            when (channels) {
                is LoadSuccess -> {
                    // For the list [A, B, C] where only A is made for kids, the state becomes PICK
                    // with all three as candidates and B selected; for [A] alone it becomes
                    // MADE_FOR_KIDS.
                    val list = channels.value
                    // An empty list means no pages; a list where every channel is made for kids
                    // leaves nothing to pick, and the first entry not made for kids becomes the
                    // default selection.
                    do { val old = viewModel.state.value; val new = if (list.isEmpty()) old.copy(step = AddStep.ERROR, error = AddError.NO_PAGES) else if (list.any { !it.madeForKids }) old.copy(step = AddStep.PICK, candidates = list, selected = list.first { !it.madeForKids }) else old.copy(step = AddStep.ERROR, error = AddError.MADE_FOR_KIDS); } while (!viewModel.state.compareAndSet(old, new))
                }
                LoadUnsupported -> {
                    do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(step = AddStep.ERROR, error = AddError.UNSUPPORTED_CHANNEL)))
                }
                else -> {
                    do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(step = AddStep.ERROR, error = AddError.READ_FAILED)))
                }
            }
        }

        else -> {
            do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(step = AddStep.LOADING, error = null)))
            val notLinked = try {
                AuthHelper.ensureSignedIn()
                AuthHelper.isProviderNotLinked(viewModel.state.value.platform)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                o00.f_2.D()
                do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(step = AddStep.ERROR, error = AddError.READ_FAILED)))
                return
            }
            if (notLinked) {
                do { val old = viewModel.state.value; } while (!viewModel.state.compareAndSet(old, old.copy(step = AddStep.LINK)))
            } else {
                // This is launched as a separate coroutine rather than called inline, so this step
                // returns while the channel load runs on.
                viewModel.viewModelScope.launch { AuthFlowCoroutine(1, viewModel).run() }
            }
        }
    } }
}
