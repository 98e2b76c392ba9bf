package actions

import android.os.Environment
import androidx.lifecycle.lifecycleScope
import app.live.audio.TwitchAudioLiveCollector
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import kotlinx.coroutines.launch
import java.io.File

/**
 * The go-live button of the audio live screens, one kind per destination: 23 RTMP, 24 the recorder, 25 Restream,
 * 26 Twitch, 27 YouTube. Each starts the screen's stream through its own [AudioLiveActivity.startStreaming]
 * (the recorder's records to a new file in the app's music folder instead); Twitch's first asks the channel's stream
 * key (TwitchAudioLiveCollector kind 0), whose answer starts the stream.
 */
class GoLiveClickAction(private val activity: AudioLiveActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 26) {
            activity.showGoLiveProgress()
            activity.lifecycleScope.launch(block = TwitchAudioLiveCollector(activity as TwitchAudioLiveActivity, 0))
            return
        }
        if (kind == 24) {
            val dir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: activity.filesDir
            activity.streamConfig = File(dir, "record_" + System.currentTimeMillis() + ".m4a").path
        }
        activity.startStreaming()
    }
}
