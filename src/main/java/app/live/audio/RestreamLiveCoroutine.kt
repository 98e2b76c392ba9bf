package app.live.audio

import androidx.lifecycle.lifecycleScope
import app.binding.ActivityBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity
import e70.d_2
import coroutines.CoroutineLauncher

/**
 * One class holds three behaviours picked by state: 0 shows progress, 1 restores the go-live UI
 * and starts collecting, any other value resets to the pre-publish UI.
 */
class RestreamLiveCoroutine(private val activity: RestreamAudioLiveActivity, private val state: Int) {

    suspend fun run() {
        when (state) {
        0 -> {
            activity.showGoLiveProgress()
        }
        1 -> {
            activity.showGoLiveButton(R.string.start_live)
            activity.prepareLiveUi()
            CoroutineLauncher.launch(activity.lifecycleScope, null, null, RestreamCollectLambda(activity, 1), 3)
        }
        else -> {
            // The cast assumes the activity's binding is an ActivityBinding; any other type throws
            // ClassCastException here.
            val webChatBox = (activity.binding as ActivityBinding).webChatBox
            d_2.r(webChatBox)
            activity.showPrePublishUi(null)
        }
    }

    }
}
