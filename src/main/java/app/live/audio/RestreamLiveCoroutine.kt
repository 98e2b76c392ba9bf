/*
 * Drives one step of the restream audio live screen's go-live UI by `state`: 0 shows progress, 1
 * shows the start button and prepares the live UI, and any other value hides the web chat and
 * returns to the pre-publish UI.
 */
package app.live.audio

import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity
import kotlinx.coroutines.launch
import views.hide

class RestreamLiveCoroutine(private val activity: RestreamAudioLiveActivity, private val state: Int) {

    suspend fun run() {
        when (state) {
        0 -> {
            activity.showGoLiveProgress()
        }
        1 -> {
            activity.showGoLiveButton(R.string.start_live)
            activity.prepareLiveUi()
            // `launch` returns at once, so the collection runs in the activity's lifecycle scope
            // and stops when that scope is cancelled.
            activity.lifecycleScope.launch(block = RestreamCollectLambda(activity, 1))
        }
        else -> {
            val webChatBox = activity.binding.webChatBox
            webChatBox.hide()
            activity.showPrePublishUi(null)
        }
    }

    }
}
