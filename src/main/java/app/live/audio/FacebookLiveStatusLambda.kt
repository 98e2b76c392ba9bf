/*
 * Checks the broadcast status of the stream's liveVideoId until it reads "LIVE". At that point it
 * starts the Facebook pollers chosen by privacy and account type, launches the chat-visibility
 * coroutine on the main dispatcher, and cancels its own scope. If the video never goes live, the
 * start-error step restores the screen.
 */
package app.live.audio

import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.services.LiveChatVisibilityCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class FacebookLiveStatusLambda(private val self: FacebookAudioLiveActivity) : suspend (CoroutineScope) -> Unit {
    // Waits for the video to go live, checking every 5 s and giving up after 10 tries
    override suspend fun invoke(scope: CoroutineScope) {
        val id = self.streamData ?: return
        val liveId = id.liveVideoId ?: return
        var retryCount = 0
        while (scope.isActive) {
            // The counter rises before each check, so the tenth failed check ends the loop without
            // a further pause: checks run at about 0, 5, …, 45 s plus request time.
            retryCount++
            val result = self.getFacebookViewModel().repository.getBroadcastStatus(liveId)
            // Any error, and any success whose value is not "LIVE", counts as a failed try.
            if (result is DataResult.Success<*> && result.value == "LIVE") {
                val isHidden = self.privacyStatus == "Only me"
                val isPersonal = self.getUserModel()?.isPersonal == true
                // Example: a personal account with privacy "Only me" starts neither poller and
                // hides chat. A non-personal "Only me" account starts only the chat poller. Any
                // other privacy starts both pollers.
                val shouldShow = !(isPersonal && isHidden)
                if (!isHidden) {
                    // The viewer-count poller (mode 1) is kept in pendingStopJob, and the chat
                    // poller (mode 0) in pendingStartJob.
                    self.pendingStopJob = self.lifecycleScope.launch(block = FacebookLivePollLambda(self, 1) as suspend CoroutineScope.() -> Unit)
                }
                if (shouldShow) {
                    self.pendingStartJob = self.lifecycleScope.launch(block = FacebookLivePollLambda(self, 0) as suspend CoroutineScope.() -> Unit)
                }
                self.lifecycleScope.launch(Dispatchers.Main, block = LiveChatVisibilityCoroutine(self, shouldShow, null, 14) as suspend CoroutineScope.() -> Unit)
                scope.cancel()
                return
            } else if (retryCount >= 10) {
                // The start-error step: a toast and the go-live button back.
                withContext(Dispatchers.Main, FacebookStreamStarter(self, null, 1) as suspend CoroutineScope.() -> Unit)
                scope.cancel()
                return
            }
            // The first check runs right away; each pause follows a failed check.
            delay(5000L)
        }
    }
}
