package app.live.ui2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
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

    /** The music, game and microphone volumes (0-100), handed on through ChatOverlayCallback kinds 0-2. */
    @JvmField var onMusicVolume: ((Int) -> Unit)? = null
    @JvmField var onGameVolume: ((Int) -> Unit)? = null
    @JvmField var onMicVolume: ((Int) -> Unit)? = null

    /** The track picked in the track list (app.items.ClickDispatcher kind 3, a row's tap): the one play starts. */
    var selectedIndex: Int
        get() = currentIndex
        set(value) {
            currentIndex = value
        }

    /** A track picked in the list starts playing. */
    val onTrackSelected: ((Track) -> Unit)? get() = onPlayTrack

    /** The picked track's credit (its title and attribution), shown once a track with an attribution is picked. */
    val creditLabel = TextView(context).apply { visibility = GONE }

    /** The track list's rows, one per track (none is made yet: no screen in the build lists tracks). */
    val trackRows = LinearLayout(context).apply { orientation = VERTICAL }

    /** Marks the row of the picked track. */
    fun highlightTrack(index: Int) {
        for (i in 0 until trackRows.childCount) trackRows.getChildAt(i).isSelected = i == index
    }

    /** The left and right level indicators (ChatOverlayCallback kinds 4 and 3 keep them). */
    @JvmField var leftIndicator: View? = null
    @JvmField var rightIndicator: View? = null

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
        addView(LinearLayout(context).apply {
            addView(indicator(ChatOverlayCallback(this@MusicControlPanel, 4)))
            addView(indicator(ChatOverlayCallback(this@MusicControlPanel, 3)))
        })
        addVolumeBar(R.string.music_volume_music, ChatOverlayCallback(this, 0))
        addVolumeBar(R.string.music_volume_game, ChatOverlayCallback(this, 1))
        addVolumeBar(R.string.music_volume_mic, ChatOverlayCallback(this, 2))
        addView(monitorSwitch)
        addView(trackRows)
        addView(creditLabel)
        setPlaying(false)
    }

    /** A level indicator, handed to [keep] once made. */
    private fun indicator(keep: (Any?) -> Unit): View = View(context).apply {
        layoutParams = LayoutParams(0, (6 * resources.displayMetrics.density).toInt(), 1f)
        background = toggleBackground(true)
        keep(this)
    }

    /** A labelled volume bar (0-100) whose changes go to [onChange]. */
    private fun addVolumeBar(label: Int, onChange: (Any?) -> Unit) {
        addView(TextView(context).apply { setText(label) })
        addView(SeekBar(context).apply {
            max = 100
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = onChange(progress)

                override fun onStartTrackingTouch(bar: SeekBar) = Unit

                override fun onStopTrackingTouch(bar: SeekBar) = Unit
            })
        })
    }

    /** A control button: [action] is MusicControlClickListener's (0 play/pause, 1 stop, 2 loop, 3 ducking, 4 mute). */
    private fun button(text: Int, action: Int) = TextView(context).apply {
        setText(text)
        setPadding(24, 16, 24, 16)
        background = toggleBackground(false)
        setOnClickListener(MusicControlClickListener(this@MusicControlPanel, action))
    }

    /** A button's background: the accent colour while its state is on, a plain grey while off. */
    fun toggleBackground(on: Boolean): Drawable = chipBackground(context, on)

    /** Plays (a track was started) or stops the music; the play/pause button then offers the other. */
    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        isStopped = !playing
        stateLabel.setText(if (playing) R.string.music_playing else R.string.music_stopped)
        playPauseButton.setText(if (playing) R.string.music_pause else R.string.music_play)
        playPauseButton.background = toggleBackground(playing)
    }

    /** The levels the left and right indicators show (0-1). */
    private var leftLevel = 0f
    private var rightLevel = 0f

    /**
     * A step of the voice panel's level meter (services.PeriodicTask kind 1, every 40 ms): each
     * indicator goes halfway to its new level (0-1), so the bars move without flicker.
     */
    fun smoothLevels(left: Float, right: Float) {
        leftLevel += (left.coerceIn(0f, 1f) - leftLevel) / 2
        rightLevel += (right.coerceIn(0f, 1f) - rightLevel) / 2
        leftIndicator?.apply { pivotX = 0f; scaleX = leftLevel }
        rightIndicator?.apply { pivotX = 0f; scaleX = rightLevel }
    }

    /**
     * A step of the music panel's level meter (camera.control.CameraTask kind 10 for the audio live, its default kind
     * for the camera live, every 40 ms while the panel shows): the indicators show the engine's levels (0-1).
     */
    fun setLevels(left: Float, right: Float) {
        leftLevel = left.coerceIn(0f, 1f)
        rightLevel = right.coerceIn(0f, 1f)
        leftIndicator?.apply { pivotX = 0f; scaleX = leftLevel }
        rightIndicator?.apply { pivotX = 0f; scaleX = rightLevel }
    }

    /** Enables the monitor switch only with a headset; without one a running monitor is switched off. */
    fun setMonitorAvailable(available: Boolean) {
        monitorSwitch.isEnabled = available
        if (!available) monitorSwitch.isChecked = false
    }
}
