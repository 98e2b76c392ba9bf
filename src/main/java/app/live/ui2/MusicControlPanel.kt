package app.live.ui2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalnetix.lily.live.R

/**
 * The background-music controls of a live: whether the music plays, its play/pause, stop, loop,
 * ducking and mute buttons (MusicControlClickListener; each change goes to its callback), and the
 * monitor switch, which can be used only while a headset is connected (monitoring over the speaker
 * would feed back).
 */
class MusicControlPanel(context: Context) : LinearLayout(context) {

    val stateLabel = TextView(context)
    val monitorSwitch = Switch(context).apply { setText(R.string.voice_monitor) }

    /** The tracks to pick from and the one play starts. */
    @JvmField var tracks: List<Track> = emptyList()
    @JvmField var currentIndex = 0

    /** Whether the music plays; stopped (nothing loaded) differs from paused. */
    @JvmField var isPlaying = false
    @JvmField var isStopped = true
    @JvmField var looping = false
    @JvmField var ducking = false
    @JvmField var duckingAvailable = true
    @JvmField var muted = false

    @JvmField var onPlayTrack: ((Track) -> Unit)? = null
    @JvmField var onPauseToggle: ((Boolean) -> Unit)? = null
    @JvmField var onStop: (() -> Unit)? = null
    @JvmField var onLoopChanged: ((Boolean) -> Unit)? = null
    @JvmField var onDuckingChanged: ((Boolean) -> Unit)? = null
    @JvmField var onMuteChanged: ((Boolean) -> Unit)? = null

    @JvmField val playPauseButton = button(R.string.music_play, 0)
    @JvmField val stopButton = button(R.string.music_stop, 1)
    @JvmField val loopButton = button(R.string.music_loop, 2)
    @JvmField val duckButton = button(R.string.music_duck, 3)
    @JvmField val muteButton = button(R.string.music_mute, 4)

    init {
        orientation = VERTICAL
        addView(stateLabel)
        addView(LinearLayout(context).apply {
            for (button in listOf(playPauseButton, stopButton, loopButton, duckButton, muteButton)) addView(button)
        })
        addView(monitorSwitch)
        setPlaying(false)
    }

    /** A control button: [action] is MusicControlClickListener's (0 play/pause, 1 stop, 2 loop, 3 ducking, 4 mute). */
    private fun button(text: Int, action: Int) = TextView(context).apply {
        setText(text)
        setPadding(24, 16, 24, 16)
        background = toggleBackground(false)
        setOnClickListener(MusicControlClickListener(this@MusicControlPanel, action))
    }

    /** A button's background: the accent colour while its state is on, a plain grey while off. */
    fun toggleBackground(on: Boolean): Drawable = GradientDrawable().apply {
        cornerRadius = 16f * resources.displayMetrics.density
        setColor(ContextCompat.getColor(context, if (on) R.color.voice_chip_on else R.color.voice_chip_off))
    }

    /** Plays (a track was started) or stops the music; the play/pause button then offers the other. */
    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        isStopped = !playing
        stateLabel.setText(if (playing) R.string.music_playing else R.string.music_stopped)
        playPauseButton.setText(if (playing) R.string.music_pause else R.string.music_play)
        playPauseButton.background = toggleBackground(playing)
    }

    /** Enables the monitor switch only with a headset; without one a running monitor is switched off. */
    fun setMonitorAvailable(available: Boolean) {
        monitorSwitch.isEnabled = available
        if (!available) monitorSwitch.isChecked = false
    }
}
