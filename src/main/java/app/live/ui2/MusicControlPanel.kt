package app.live.ui2

import android.content.Context
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.dalnetix.lily.live.R

/**
 * The background-music controls of a live: whether the music plays, and the monitor switch, which
 * can be used only while a headset is connected (monitoring over the speaker would feed back).
 */
class MusicControlPanel(context: Context) : LinearLayout(context) {

    val stateLabel = TextView(context)
    val monitorSwitch = Switch(context).apply { setText(R.string.voice_monitor) }

    /** Whether the music plays. */
    var isPlaying = false
        private set

    init {
        orientation = VERTICAL
        addView(stateLabel)
        addView(monitorSwitch)
        setPlaying(false)
    }

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        stateLabel.setText(if (playing) R.string.music_playing else R.string.music_stopped)
    }

    /** Enables the monitor switch only with a headset; without one a running monitor is switched off. */
    fun setMonitorAvailable(available: Boolean) {
        monitorSwitch.isEnabled = available
        if (!available) monitorSwitch.isChecked = false
    }
}
