package app.scene

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ViewStyles
import com.dalnetix.lily.live.R

/**
 * The frame panel's scene tab: the row of kit chips (the "off" chip first; [onKit] gets a tapped chip's kit id),
 * a tile per scene with its cover, name and mute badge ([onScene]), the Pro note and the hint line.
 * BroadcastController fills and paints it.
 */
class KitSceneBar(context: Context) : LinearLayout(context) {
    /** One scene's tile: its [cover] picture, its [label], and the badge shown while the scene mutes the mic. */
    class SceneTile(val view: View, val cover: ImageView, val label: TextView, val muteBadge: View)

    val kitRow = LinearLayout(context)
    /** The kit chips by kit id (null: the "off" chip), each with whether it is a Pro kit. */
    val kitChips = LinkedHashMap<String?, kotlin.Pair<TextView, Boolean>>()
    val sceneTiles = LinkedHashMap<ChatEvent, SceneTile>()
    private val tileRow = LinearLayout(context)
    val proNote: TextView = ViewStyles.createTextView(context, context.getString(R.string.lc_scene_pro_note), 11f, ViewStyles.accentOrange, false)
    val hintText: TextView = ViewStyles.createTextView(context, "", 11f, ViewStyles.textMuted, false)
    var onKit: ((String?) -> Unit)? = null
    var onScene: ((ChatEvent) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(HorizontalScrollView(context).apply { addView(kitRow) })
        addView(tileRow)
        proNote.visibility = View.GONE
        addView(proNote)
        addView(hintText)
    }

    fun dp(value: Float): Int = ViewStyles.dpToPx(value, context)

    /** A kit chip; a Pro kit's chip takes taps only while [unlocked], a new kit's shows a dot. */
    fun addKitChip(kitId: String?, name: String, pro: Boolean, unlocked: Boolean, isNew: Boolean) {
        val label = name + (if (pro) " \u2022 " + context.getString(R.string.lf_pro) else "") + (if (isNew) " \u25CF" else "")
        val chip = ViewStyles.createChip(context, label, false)
        chip.isEnabled = !pro || unlocked
        chip.alpha = if (chip.isEnabled) 1f else 0.5f
        chip.setOnClickListener { onKit?.invoke(kitId) }
        kitRow.addView(chip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(6f) })
        kitChips[kitId] = chip to pro
    }

    fun addSceneTile(scene: ChatEvent, name: String) {
        val tile = FrameLayout(context)
        val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        tile.addView(cover, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val label = ViewStyles.createTextView(context, name, 11f, Color.WHITE, true)
        tile.addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val badge = ViewStyles.createTextView(context, "\uD83D\uDD07", 11f, Color.WHITE, false)
        badge.visibility = View.GONE
        tile.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        tile.setOnClickListener { onScene?.invoke(scene) }
        tileRow.addView(tile, LayoutParams(dp(64f), dp(64f)).apply { marginEnd = dp(6f) })
        sceneTiles[scene] = SceneTile(tile, cover, label, badge)
    }
}
