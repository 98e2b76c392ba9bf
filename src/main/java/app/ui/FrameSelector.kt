package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.drawing.FrameKind
import com.dalnetix.lily.live.R

/**
 * The camera live's frame panel: a tab row (frames, effects, scenes) over the active tab's body.
 * The frames tab shows a card per lower third of [LowerThirdPresets]: a tap selects it, or opens
 * its editor when it is the selected or an active one ([ClickAction]); its edit label always opens
 * the editor. The effects and scenes bodies are handed in by their owners.
 */
class FrameSelector(context: Context, private val compact: Boolean) : LinearLayout(context) {

    /** The frames the panel offers, in the catalogue's order. */
    val kinds: List<FrameKind> = LowerThirdPresets.PRESETS.map { it.kind }

    @JvmField
    var selectedKind: FrameKind? = null

    /** Kinds shown on the live besides the selected one (the watermark). */
    val activeKinds = LinkedHashSet<FrameKind>()

    /** The kinds whose tap opens the editor rather than selecting them: the active ones. */
    @JvmField
    val highlighted: Set<FrameKind> = activeKinds

    @JvmField
    var collapsed = false

    @JvmField
    var tabIndex = 0

    val activeTab: Int get() = tabIndex

    @JvmField
    var onClose: (() -> Unit)? = null

    @JvmField
    var onSelect: ((FrameKind?) -> Unit)? = null

    @JvmField
    var onEdit: ((FrameKind?) -> Unit)? = null

    private var onTabChanged: ((Int) -> Unit)? = null
    private var premium = false

    /** Thumbnail width and height in px (16:9). */
    val thumbSize: kotlin.Pair<Int, Int> = dp(if (compact) 96 else 120).let { it to it * 9 / 16 }

    private val tabs = ArrayList<TextView>()
    private val bodies = ArrayList<FrameLayout>()
    private val thumbs = HashMap<FrameKind, ImageView>()
    private val cards = HashMap<FrameKind, View>()
    private val proBadges = HashMap<FrameKind, View>()

    init {
        orientation = VERTICAL
        background = ViewStyles.createRoundedBox(ViewStyles.surfaceDeep, dp(16).toFloat(), 0, 0)
        setPadding(dp(10), dp(8), dp(10), dp(10))
        isClickable = true

        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        for ((index, label) in listOf(R.string.lf_tab_frames, R.string.lf_tab_effects, R.string.lf_tab_scenes).withIndex()) {
            val tab = ViewStyles.createChip(context, context.getString(label), index == tabIndex)
            tab.setOnClickListener(MultiClickListener(index, this))
            tabs.add(tab)
            header.addView(tab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(6) })
        }
        header.addView(View(context), LayoutParams(0, 1, 1f))
        val toggle = ViewStyles.createTextView(context, "\u2013", 18f, ViewStyles.textSecondary, true)
        toggle.setPadding(dp(10), 0, dp(10), 0)
        toggle.setOnClickListener(ToggleClickListener(0, this))
        header.addView(toggle)
        val close = ViewStyles.createTextView(context, "\u00D7", 20f, ViewStyles.textSecondary, true)
        close.setPadding(dp(10), 0, dp(4), 0)
        close.setOnClickListener(ToggleClickListener(1, this))
        header.addView(close)
        addView(header)

        repeat(3) {
            val body = FrameLayout(context)
            bodies.add(body)
            addView(body, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) })
        }
        val row = LinearLayout(context)
        for (kind in kinds) row.addView(createCard(kind), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(8) })
        bodies[0].addView(HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(row)
        })
        showTab()
    }

    private fun createCard(kind: FrameKind): View {
        val (w, h) = thumbSize
        val card = LinearLayout(context).apply { orientation = VERTICAL }
        val frame = FrameLayout(context)
        val thumb = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            background = ViewStyles.createRoundedBox(ViewStyles.surface, dp(8).toFloat(), 0, 0)
            clipToOutline = true
        }
        frame.addView(thumb, FrameLayout.LayoutParams(w, h))
        val pro = ViewStyles.createTextView(context, context.getString(R.string.lf_pro), 9f, ViewStyles.textPrimary, true).apply {
            background = ViewStyles.createRoundedBox(ViewStyles.accentOrange, dp(6).toFloat(), 0, 0)
            setPadding(dp(5), dp(1), dp(5), dp(1))
            visibility = if (kind.isPro) VISIBLE else GONE
        }
        frame.addView(pro, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END).apply { setMargins(0, dp(4), dp(4), 0) })
        frame.setOnClickListener(ClickAction(kind, this))
        card.addView(frame)
        val title = LowerThirdPresets.presetFor(kind).title
        card.addView(ViewStyles.createDefaultTextView(context, context.getString(title), 11f).apply { maxWidth = w; maxLines = 1 })
        val edit = ViewStyles.createTextView(context, context.getString(R.string.lf_edit), 11f, ViewStyles.accentOrange, true)
        edit.setOnClickListener(ClickAction(this, kind))
        card.addView(edit)
        thumbs[kind] = thumb
        cards[kind] = frame
        proBadges[kind] = pro
        return card
    }

    fun setThumbnail(kind: FrameKind, bitmap: Bitmap?) {
        thumbs[kind]?.setImageBitmap(bitmap)
    }

    /** A Pro frame shows its badge only while the user has no Pro access. */
    fun setPremium(premium: Boolean) {
        this.premium = premium
        for ((kind, badge) in proBadges) badge.visibility = if (kind.isPro && !premium) VISIBLE else GONE
    }

    fun setSelected(kind: FrameKind?) {
        selectedKind = kind
        refreshSelection()
    }

    /** Outlines the selected card and the active ones. */
    fun refreshSelection() {
        for ((kind, card) in cards) {
            val on = kind == selectedKind || kind in activeKinds
            card.foreground = if (on) ViewStyles.createRoundedBox(0, dp(8).toFloat(), dp(2), ViewStyles.accentOrange) else null
        }
    }

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
        showTab()
    }

    fun selectTab(index: Int) {
        tabIndex = index
        collapsed = false
        showTab()
        onTabChanged?.invoke(index)
    }

    private fun showTab() {
        tabs.forEachIndexed { i, tab -> ViewStyles.applyChipState(tab, i == tabIndex) }
        bodies.forEachIndexed { i, body -> body.visibility = if (!collapsed && i == tabIndex) VISIBLE else GONE }
    }

    fun setEffectsBody(view: View) = setBody(1, view)

    fun setSceneBody(view: View) = setBody(2, view)

    private fun setBody(index: Int, view: View) {
        bodies[index].removeAllViews()
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        bodies[index].addView(view)
    }

    fun setOnClose(callback: (() -> Unit)?) { onClose = callback }
    fun setOnSelect(callback: ((FrameKind?) -> Unit)?) { onSelect = callback }
    fun setOnEdit(callback: ((FrameKind?) -> Unit)?) { onEdit = callback }
    fun setOnTabChanged(callback: ((Int) -> Unit)?) { onTabChanged = callback }

    private fun dp(value: Int): Int = ViewStyles.dpToPx(value.toFloat(), context)
}
