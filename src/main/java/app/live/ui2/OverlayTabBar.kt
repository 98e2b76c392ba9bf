/*
 * Builds a two-level overlay picker: a row of equal-width tabs on top, and below it either a
 * horizontally scrolling strip of item tiles or the selected tab's own content view. setTabs
 * rebuilds the tab row and selects the first tab. selectTab restyles the tabs and rebuilds the
 * lower area from scratch on every call, then ends with updateItemSelection, which highlights one
 * tile and shows its edit button. itemViews and editButtons are index-aligned lists that selectTab
 * refills and updateItemSelection reads. Taps on tiles and edit buttons are handed to listener
 * objects that receive the item and this bar.
 */
package app.live.ui2

import app.discover2.SwitchClickListener
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.items.ClickDispatcher
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

class OverlayTabBar(
    context: CameraLiveActivity
) : LinearLayout(context) {

    /**
     * Replaced by setTabs with its onSelected argument, overwriting any earlier value.
     */
    var onTabSelected: ((OverlayItem) -> Unit)? = null

    /** Called when an item should be removed. */
    var onRemove: ((OverlayItem) -> Unit)? = null

    /** Called when user taps the edit (✎) button on an editable item */
    var onEdit: ((OverlayItem) -> Unit)? = null

    var crossTabExclusive: Boolean = false

    /**
     * Replaced only by setTabs. selectTab reads it for its bounds check, the tab's custom content
     * and the tab's items.
     */
    var currentTabs: List<Tab> = emptyList()
        private set
    /**
     * Index into currentTabs, changed only by selectTab after its bounds check. It stays 0 when
     * there are no tabs.
     */
    var selectedIndex = 0
        private set
    /** Per-tab memory of which item was last selected. */
    val lastSelectedIndexByTab = mutableMapOf<Int, Int>()
    /** IDs of overlays currently active. */
    private var activeOverlayIds: Set<String> = emptySet()

    /**
     * Read once at construction; every dp size in this class goes through dpToPx with this value.
     */
    private val density = context.resources.displayMetrics.density

    // Colors
    private val accentColor = Color.parseColor("#FF4D6D")
    private val selectedTextColor = Color.WHITE
    private val unselectedTextColor = Color.parseColor("#99FFFFFF")

    // Dimensions
    private val tabWidth = dpToPx(62)
    /**
     * Each tile is tabWidth wide and itemHeight tall, and thumbSize is the square thumbnail inside
     * it.
     */
    private val itemHeight = dpToPx(88)
    private val thumbSize = dpToPx(56)

    /**
     * Holds one vertical container per tab; setTabs clears and refills it.
     */
    private val tabStrip = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dpToPx(8), dpToPx(6), dpToPx(8), 0)
    }

    private val itemStrip = LinearLayout(context).apply {
        orientation = HORIZONTAL
        setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Lets a row of tiles wider than the screen be scrolled sideways. selectTab hides it when a
     * tab has custom content and scrolls it back to the start after each rebuild.
     */
    private val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        addView(itemStrip, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    /** Holds a custom content view when a tab provides one. */
    private val contentContainer = FrameLayout(context)

    /**
     * tabLabels and tabIndicators are parallel by tab index. selectTab indexes tabIndicators with
     * each label's index, so setTabs must fill both together.
     */
    private val tabLabels = mutableListOf<TextView>()
    private val tabIndicators = mutableListOf<View>()
    /**
     * Holds one tile per item of the shown tab, in item order, and is refilled on every selectTab
     * call.
     */
    private val itemViews = mutableListOf<View>()
    /** Parallel list of edit-button ImageViews (null entry when item isn't editable). */
    private val editButtons = mutableListOf<ImageView?>()

    /**
     * Fixed child order from top to bottom: tab row, then item scroll strip, then custom content
     * container.
     */
    init {
        orientation = VERTICAL
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(contentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Rebuilds the tab row from scratch and forgets every remembered item selection, so each tab
     * starts again at item 0. An empty list clears the tab row but skips selection.
     */
    fun setTabs(tabs: List<Tab>, onSelected: (OverlayItem) -> Unit) {
        currentTabs = tabs
        onTabSelected = onSelected
        lastSelectedIndexByTab.clear()

        tabStrip.removeAllViews()
        tabLabels.clear()
        tabIndicators.clear()

        tabs.forEachIndexed { index, tab ->
            val container = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // Each container captures its own loop index, so tapping it selects that tab.
                setOnClickListener { selectTab(index) }
            }

            val label = TextView(context).apply {
                text = tab.title
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(dpToPx(8), dpToPx(6), dpToPx(8), dpToPx(6))
                setSingleLine(true)
                // Smooth continuous marquee when the title is wider than the slot.
                ellipsize = TextUtils.TruncateAt.MARQUEE
                // -1 repeats the marquee forever. A TextView marquee only runs while the view is
                // selected, hence isSelected = true.
                marqueeRepeatLimit = -1
                isSelected = true
                setHorizontallyScrolling(true)
            }

            // The "selected" indicator underline
            val indicator = View(context)

            container.addView(label, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ))
            // The indicator is a fixed 30dp by 3dp bar with no color of its own until selectTab
            // paints it.
            container.addView(indicator, LinearLayout.LayoutParams(
                dpToPx(30), dpToPx(3)
            ).apply { topMargin = dpToPx(2) })

            // Width 0 with weight 1 gives every tab an equal share of the row. For example, four
            // tabs each get a quarter of the width left after the 8dp side padding.
            tabStrip.addView(container, LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            ))

            tabLabels.add(label)
            tabIndicators.add(indicator)
        }

        // After a rebuild the bar always opens on the first tab.
        if (tabs.isNotEmpty()) {
            selectTab(0)
        }
    }

    /**
     * Out-of-range indexes are ignored, and so is any index when there are no tabs.
     */
    fun selectTab(index: Int) {
        if (index < 0 || index >= currentTabs.size) return

        selectedIndex = index

        // Restyles every tab on each call. The selected one gets white bold text and an accent
        // underline; the others get translucent normal text and a transparent underline.
        tabLabels.forEachIndexed { i, label ->
            val selected = i == index
            label.setTextColor(if (selected) selectedTextColor else unselectedTextColor)
            label.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            tabIndicators[i].setBackgroundColor(if (selected) accentColor else Color.TRANSPARENT)
        }

        // If tab has custom content, show it and hide the scroll strip
        val customContent = currentTabs[index].content
        contentContainer.removeAllViews()
        // An Android view can have only one parent, so the content is detached from any other
        // parent before it is added here.
        if (customContent != null) {
            (customContent.parent as? ViewGroup)?.removeView(customContent)
            contentContainer.addView(customContent, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        // Exactly one of the content container and the item scroll strip is visible at a time.
        contentContainer.visibility = if (customContent != null) View.VISIBLE else View.GONE
        scrollView.visibility = if (customContent == null) View.VISIBLE else View.GONE

        val tab = currentTabs[index]
        // A tab with custom content shows no tiles, even if it also lists items.
        val items = if (customContent != null) emptyList() else tab.items

        // Tiles are rebuilt on every call, so itemViews and editButtons only ever describe the
        // current tab.
        itemStrip.removeAllViews()
        itemViews.clear()
        editButtons.clear()
        items.forEachIndexed { i, item ->
            val editable = item.editable

            // Outer wrapper — provides the selection border and click target.
            val itemView = FrameLayout(context).apply {
                // Every tile starts unselected; updateItemSelection at the end of selectTab
                // applies the real selection.
                background = createItemBackground(false)
                setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3))

                val title = item.title
                val presetId = item.presetId
                val sticker = item.sticker

                // Thumbnail on top, title below.
                val inner = LinearLayout(context).apply {
                    orientation = VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL

                    val img = FrameLayout(context).apply {
                        val thumbBg = GradientDrawable().apply {
                            cornerRadius = dpToPx(10).toFloat()
                            setColor(Color.parseColor("#1FFFFFFF"))
                        }
                        background = thumbBg
                        clipToOutline = true
                        // Clips the thumbnail to the same 10dp rounded rectangle as its
                        // background, using the view's size at the time the outline is computed.
                        outlineProvider = object : android.view.ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: android.graphics.Outline) {
                                outline.setRoundRect(0, 0, view.width, view.height, dpToPx(10).toFloat())
                            }
                        }

                        // Items without a sticker or preset are cropped to fill;
                        // the others are shown whole.
                        val scale = if (sticker == null && presetId == null) {
                            ImageView.ScaleType.CENTER_CROP
                        } else {
                            ImageView.ScaleType.FIT_CENTER
                        }
                        // A bitmap takes priority over an icon resource. With neither, the
                        // thumbnail shows only its translucent background.
                        addView(ImageView(context).apply {
                            scaleType = scale
                            when {
                                item.bitmap != null -> setImageBitmap(item.bitmap)
                                item.iconRes != null -> setImageResource(item.iconRes)
                            }
                        }, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ))
                    }
                    addView(img, LinearLayout.LayoutParams(thumbSize, thumbSize))

                    addView(TextView(context).apply {
                        text = title
                        setTextColor(Color.parseColor("#E6FFFFFF"))
                        textSize = 10f
                        gravity = Gravity.CENTER
                        setSingleLine(true)
                        ellipsize = TextUtils.TruncateAt.END
                        setPadding(dpToPx(1), dpToPx(4), dpToPx(1), 0)
                    }, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ))
                }
                addView(inner, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))

                // Edit button for editable items; items not editable get a null entry.
                if (editable) {
                    val pen = ImageView(context).apply {
                        setImageResource(R.drawable.ic_edit_video_small)
                        setColorFilter(Color.WHITE)
                        val p = dpToPx(3)
                        setPadding(p, p, p, p)
                        background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(accentColor)
                        }
                        contentDescription = "Edit $title"
                        // Hidden until the item is selected — see updateItemSelection.
                        visibility = View.GONE
                        // What the tap does is left to SwitchClickListener, which receives this
                        // bar and the item.
                        setOnClickListener(SwitchClickListener(17, this@OverlayTabBar, item))
                    }
                    val lp = FrameLayout.LayoutParams(dpToPx(20), dpToPx(20), Gravity.TOP or Gravity.END)
                    addView(pen, lp)
                    // Each button sits at the same index as its tile in itemViews, which
                    // updateItemSelection relies on.
                    editButtons.add(pen)
                } else {
                    editButtons.add(null)
                }

                // Tile taps go to ClickDispatcher, which receives the item, this bar and the
                // tile's index in the strip.
                setOnClickListener(ClickDispatcher(item, this@OverlayTabBar, i))
            }
            // Every tile is tabWidth (62dp) by itemHeight (88dp), with a 10dp gap after it.
            val itemLp = LinearLayout.LayoutParams(tabWidth, itemHeight).apply {
                marginEnd = dpToPx(10)
            }
            itemStrip.addView(itemView, itemLp)
            itemViews.add(itemView)
        }

        // Restore last selected item (fall back to first), then sync the edit buttons.
        updateItemSelection(lastSelectedIndexByTab[selectedIndex] ?: 0)

        // Each tab switch or re-render starts the strip scrolled to its left edge.
        scrollView.scrollTo(0, 0)
    }

    /**
     * Matches tiles by position in itemViews. An index with no tile, such as -1 or one past the
     * end, leaves every tile unselected and every edit button hidden. getOrNull also tolerates
     * editButtons being shorter than itemViews.
     */
    fun updateItemSelection(selectedIdx: Int) {
        itemViews.forEachIndexed { i, view ->
            view.background = createItemBackground(i == selectedIdx)
            // Only the selected item shows its edit button.
            editButtons.getOrNull(i)?.visibility =
                if (i == selectedIdx) View.VISIBLE else View.GONE
        }
    }

    /**
     * Update the set of "currently active overlay" IDs and re-render the
     * current tab when it changes.
     */
    fun setActiveOverlays(ids: Set<String>) {
        // Set equality compares contents, so passing an equal set again does nothing. A different
        // set re-renders the current tab: its tiles are rebuilt, its remembered item is restored
        // and the strip scrolls back to the start.
        if (ids == activeOverlayIds) return
        activeOverlayIds = ids
        // Re-render the currently displayed tab.
        if (currentTabs.isNotEmpty()) selectTab(selectedIndex)
    }

    /**
     * A new drawable is made on each call, so tiles never share one mutable drawable. Selected
     * tiles get a 2dp accent stroke; the others get a 1dp translucent white stroke.
     */
    private fun createItemBackground(selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = dpToPx(13).toFloat()
            setColor(Color.parseColor("#22FFFFFF"))
            setStroke(if (selected) dpToPx(2) else dpToPx(1), 
                if (selected) accentColor else Color.parseColor("#55FFFFFF"))
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 13dp is 35.75, which becomes 35px.
     */
    private fun dpToPx(dp: Int): Int = (dp * density).toInt()
}
