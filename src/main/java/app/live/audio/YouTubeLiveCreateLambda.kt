/*
 * Handles the result of creating a YouTube live event. On success it stores the event on the
 * activity, clears the LiveSetup ready state for the user's key, and passes the stream data to the
 * live view model. It then marks the first-stream preference, keeps the title, and shows the
 * pre-publish UI with the share link. On error it shows a toast and brings back the create-live
 * button before handling the cause. Other states are ignored.
 */
package app.live.audio

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import app.ads.tasks.showApiError
import app.graphics.blend.ToastHelper
import app.ui6.StringHelpers
import live.setup.LiveSetup

class YouTubeLiveCreateLambda(private val self: YouTubeAudioLiveActivity, private val titleText: String) : suspend (DataResult<YouTubeEventData>) -> Unit {
    override suspend operator fun invoke(result: DataResult<YouTubeEventData>) {
        when (result) {
            is DataResult.Success -> {
                self.streamData = result.value
                val user = self.getCurrentUser()
                // Personal accounts, or accounts without an id, are keyed by their e-mail
                val uid = if (user != null && (user.isPersonal || user.id == null)) { user.email } else { user?.id }
                // A blank key also skips the clearing.
                uid?.takeIf { it.isNotBlank() }?.let { userId -> LiveSetup.clearReadyState(self, userId) }
                self.getLiveViewModel().setStreamData(self.streamData)
                // The flag is written only while it is still false, so later creations leave it
                // unchanged.
                if (!self.sharedPreferencesImp.prefs.getBoolean("KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", false)) {
                    StringHelpers.storeBoolean(self.sharedPreferencesImp.prefs, "KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", true)
                }
                // A blank title is stored as null.
                self.liveTitle = titleText.ifBlank { null }
                self.showPrePublishUi(listOf(result.value.shareLink))
            }
            is DataResult.Error -> {
                ToastHelper.showToast(self, result.message ?: "")
                self.showGoLiveButton(R.string.create_live)
                // Any other cause type gets only the toast and the button.
                when (val cause = result.exception) {
                    is GoogleJsonResponseException -> {
                        showApiError(self, cause, null)
                    }
                    is UserRecoverableAuthIOException -> {
                        self.startActivity(cause.intent)
                    }
                }
            }
            else -> {}
        }
    }
}
