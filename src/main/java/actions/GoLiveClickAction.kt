package actions

import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity

/**
 * The go-live button of the audio live screens, one kind per destination: 23 RTMP, 24 the recorder, 25 Restream,
 * 26 Twitch, 27 YouTube. Each starts the screen's stream through its own [AudioLiveActivity.startStreaming]
 * (the recorder's records instead, YouTube's also loads its broadcast).
 */
class GoLiveClickAction(private val activity: AudioLiveActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.startStreaming()
    }
}
