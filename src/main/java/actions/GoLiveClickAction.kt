package actions

import android.os.Environment
import android.widget.Toast
import app.media.mp4.RecordingFile
import broadcast.StreamConfig
import com.dalnetix.lily.live.R
import androidx.lifecycle.lifecycleScope
import app.live.audio.TwitchAudioLiveCollector
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.RTMPAudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import kotlinx.coroutines.launch
import java.io.File

/**
 * The go-live button of the audio live screens, one kind per destination: 23 RTMP, 24 the recorder, 25 Restream,
 * 26 Twitch, 27 YouTube. Each starts the screen's stream through its own [AudioLiveActivity.startStreaming]
 * (RTMP's to the saved destination; the recorder's records to a new file in the app's music folder instead); Twitch's
 * first asks the channel's stream key (TwitchAudioLiveCollector kind 0), whose answer starts the stream.
 */
class GoLiveClickAction(private val activity: AudioLiveActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 26) {
            activity.showGoLiveProgress()
            activity.lifecycleScope.launch(block = TwitchAudioLiveCollector(activity as TwitchAudioLiveActivity, 0))
            return
        }
        if (kind == 23) {
            // The saved custom RTMP destination (the screen's RtmpViewModel); with none saved, nothing starts.
            val data = (activity as RTMPAudioLiveActivity).streamViewModel.rtmpRepository.getRtmpData()
            if (data == null) {
                Toast.makeText(activity, R.string.rtmp_no_destination, Toast.LENGTH_SHORT).show()
                return
            }
            activity.startLive(data.host, data.streamKey.orEmpty(), data.app, data.port, data.tls)
            return
        }
        if (kind == 24) {
            // The microphone's sound is recorded into the file (the session's MicrophoneEncoder feeds it).
            val dir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: activity.filesDir
            val recording = RecordingFile()
            recording.filePath = File(dir, "record_" + System.currentTimeMillis() + ".m4a").path
            recording.prepare(activity)
            activity.streamConfig = StreamConfig().apply { hasVideo = false; setRecordingOutput(recording) }
        }
        activity.startStreaming()
    }
}
