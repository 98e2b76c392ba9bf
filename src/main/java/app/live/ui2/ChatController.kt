package app.live.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.discover2.ClickHandler
import app.live.dialog2.LiveActionDispatcher
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.ScoreboardModel
import overlay.AlertSprite
import scoreboard.ScoreboardRenderer

/**
 * The camera live's scoreboard (the effects panel's "scoreboard", CameraLiveAction kind 6): the board over the
 * preview ([scoreboardView]), streamed over the frames as an image ([sprite]); its editor ([contentView]: the teams'
 * names, colours and scores, the timer, move, remove and hide, kept in [editor]); and the board's small picture
 * ([logoView]) that opens the editor again while the board is hidden. ScoreboardAction's kinds switch between them.
 */
class ChatController(private val activity: CameraLiveActivity) : ScoreboardRenderer {
    @JvmField
    val context: Context = activity
    @JvmField
    val scoreboardView = ScoreboardView(activity)
    @JvmField
    val editor: ScoreboardOverlay
    @JvmField
    val contentView: LinearLayout
    @JvmField
    val logoView: ImageView?
    @JvmField
    var scoreboardModel: ScoreboardModel? = null
    @JvmField
    var sprite: AlertSprite? = null

    private val team1Name: EditText
    private val team2Name: EditText
    private val team1Chip: TextView
    private val team2Chip: TextView

    override var model: ScoreboardModel?
        get() = scoreboardModel
        set(value) {
            scoreboardModel = value
        }

    init {
        val density = activity.resources.displayMetrics.density
        val cameraView = activity.binding.cameraView
        val area = FrameLayout(activity)
        area.addView(scoreboardView, FrameLayout.LayoutParams(0, 0))
        scoreboardView.visibility = View.GONE
        scoreboardView.frameAspect = { ScoreboardAction(this, 5).invoke() as Float }
        scoreboardView.setOnClickListener(OverlayClickListener(this, 1))
        activity.addContentView(area, FrameLayout.LayoutParams(-1, -1))
        // The board's area follows the preview's.
        cameraView.addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
            area.layoutParams = FrameLayout.LayoutParams(r - l, b - t)
            area.translationX = l.toFloat()
            area.translationY = t.toFloat()
        }

        logoView = ImageView(activity).apply {
            visibility = View.GONE
            contentDescription = activity.getString(R.string.camera_scoreboard_desc)
            setOnClickListener(OverlayClickListener(this@ChatController, 0))
        }
        activity.addContentView(logoView, FrameLayout.LayoutParams((96 * density).toInt(), (30 * density).toInt()).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = (56 * density).toInt()
        })

        val timerBtn = Button(activity).apply { text = activity.getString(R.string.scoreboard_timer_start) }
        editor = ScoreboardOverlay(timerBtn)
        editor.onChange = { LiveActionDispatcher(this, 28).invoke(it) }
        editor.onMove = { ScoreboardAction(this, 3).invoke() }
        editor.onRemove = {
            scoreboardModel = null
            sprite?.let { cameraView.removeOverlay(it) }
            sprite = null
            ScoreboardAction(this, 1).invoke()
        }
        editor.onHide = { ScoreboardAction(this, 4).invoke() }

        fun button(label: String, onClick: View.OnClickListener) = Button(activity).apply {
            text = label
            setOnClickListener(onClick)
        }
        fun teamRow(team1: Boolean): Triple<LinearLayout, EditText, TextView> {
            val name = EditText(activity).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                setTextColor(Color.WHITE)
            }
            name.onFocusChangeListener = ScoreboardFocusListener(editor, team1, name)
            val chip = TextView(activity).apply {
                background = GradientDrawable().apply {
                    setColor(if (team1) ScoreboardModel.DEFAULT_TEAM1 else ScoreboardModel.DEFAULT_TEAM2)
                }
            }
            chip.setOnClickListener(ClickHandler(team1, editor, chip, 1))
            val row = LinearLayout(activity).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(chip, LinearLayout.LayoutParams((28 * density).toInt(), (28 * density).toInt()))
                addView(name, LinearLayout.LayoutParams(0, -2, 1f))
                addView(button("−") { ActionCallback(editor, team1, 0).invoke() })
                addView(button("+") { ActionCallback(editor, team1, 1).invoke() })
            }
            return Triple(row, name, chip)
        }
        val (row1, name1, chip1) = teamRow(true)
        val (row2, name2, chip2) = teamRow(false)
        team1Name = name1
        team2Name = name2
        team1Chip = chip1
        team2Chip = chip2
        timerBtn.setOnClickListener { TimerControlAction(editor, 0).invoke() }
        val actions = LinearLayout(activity).apply {
            addView(timerBtn)
            addView(button(activity.getString(R.string.scoreboard_timer_reset)) { TimerControlAction(editor, 1).invoke() })
            addView(button(activity.getString(R.string.scoreboard_move)) { TimerControlAction(editor, 2).invoke() })
            addView(button(activity.getString(R.string.scoreboard_remove)) { TimerControlAction(editor, 3).invoke() })
            addView(button(activity.getString(R.string.scoreboard_hide)) { TimerControlAction(editor, 4).invoke() })
        }
        contentView = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xE6101010.toInt())
            visibility = View.GONE
            addView(row1)
            addView(row2)
            addView(actions)
        }
        activity.addContentView(contentView, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
    }

    /** The editor opens on the board as it stands (a new board when there is none). */
    fun showPanel() {
        editor.scoreboard = scoreboardModel ?: ScoreboardModel()
        updateTeams()
        contentView.visibility = View.VISIBLE
        logoView?.visibility = View.GONE
        sprite?.isActive = scoreboardView.visibility == View.VISIBLE
    }

    /** The editor closes (ScoreboardAction kind 2: the board's small picture stands for it while it exists). */
    fun hidePanel() {
        ScoreboardAction(this, 2).invoke()
        sprite?.isActive = scoreboardView.visibility == View.VISIBLE
    }

    /** The board's small picture shows the board as it stands. */
    fun updateLogo() {
        val logo = logoView ?: return
        if (scoreboardModel == null) return
        logo.setImageBitmap(scoreboardView.render(logo.layoutParams.width))
    }

    /** The shown board goes over the streamed frames, where it stands on the preview. */
    fun onScoreboardShown() {
        val model = scoreboardModel ?: return
        val bitmap = scoreboardView.render(STREAM_WIDTH)
        val current = sprite
        val shown = current ?: AlertSprite(bitmap).also {
            activity.binding.cameraView.addOverlay(it)
            sprite = it
        }
        shown.updateBitmap(bitmap)
        shown.setScale(model.widthFrac, -6)
        shown.setAnchor(model.centerX, model.centerY)
        shown.isActive = true
    }

    /** The scores changed: the board and, while it shows, the streamed picture are drawn again. */
    override fun updateScore() {
        scoreboardView.model = scoreboardModel
        scoreboardView.invalidate()
        if (scoreboardView.visibility == View.VISIBLE) onScoreboardShown()
    }

    /** The teams' names and colours and the timer's button in the editor follow the board. */
    override fun updateTeams() {
        val model = scoreboardModel ?: return
        if (!team1Name.hasFocus()) team1Name.setText(model.team1Name)
        if (!team2Name.hasFocus()) team2Name.setText(model.team2Name)
        (team1Chip.background as GradientDrawable).setColor(model.team1Color)
        (team2Chip.background as GradientDrawable).setColor(model.team2Color)
        editor.timerBtn.text = activity.getString(if (model.timerRunning) R.string.scoreboard_timer_pause else R.string.scoreboard_timer_start)
        scoreboardView.model = model
        scoreboardView.invalidate()
    }

    /**
     * The board is laid out with its timer row or without: shown (ScoreboardAction kind 3) while its editor is closed,
     * laid out again where it shows while the editor is open.
     */
    override fun updateStyle() {
        val model = scoreboardModel ?: return
        if (contentView.visibility != View.VISIBLE) {
            ScoreboardAction(this, 3).invoke()
        } else if (scoreboardView.visibility == View.VISIBLE) {
            scoreboardView.applyLayout(if (model.showTimer) ScoreboardView.TIMER_RATIO else ScoreboardView.PLAIN_RATIO,
                model.widthFrac, model.centerX, model.centerY, 0f, true)
            onScoreboardShown()
        }
    }

    private companion object {
        /** The streamed picture's width in pixels (the board is scaled to its share of the frame). */
        const val STREAM_WIDTH = 960
    }
}
