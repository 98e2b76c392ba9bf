/*
 * Builds the scene settings panel of the audio live screen in code, as three stacked rows:
 * scrollable theme swatches, cover pick and remove buttons, and picture-in-picture corner buttons.
 * The owner sets the nullable callback fields and drives the highlights through `setSelected`,
 * `setPipCorner` and `setHasCover`. Theme cells and corner buttons are kept in insertion-ordered
 * maps keyed by theme id and corner. Each highlight call walks its map, gives the matching view a
 * background and clears every other one.
 */
package app.live.audio

import app.discover2.SwitchClickListener
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.effects.ActionClickListener2
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme
import app.media.handlers.PipCorner
import app.media.handlers.SceneThemes

class SceneThemePicker(context: AudioLiveActivity) : LinearLayout(context, null) {
    /**
     * Each callback is null until the owner sets it.
     */
    var onThemeSelected: ((SceneTheme) -> Unit)? = null
    var onPickCover: (() -> Unit)? = null
    var onClearCover: (() -> Unit)? = null
    var onPipCornerSelected: ((PipCorner) -> Unit)? = null

    /**
     * Keyed by theme id; if two themes share an id, the later cell replaces the earlier one here,
     * so the earlier cell can never be highlighted.
     */
    private val themeViews = LinkedHashMap<String, LinearLayout>()
    /**
     * Assigned in `init`, and only shown once `setHasCover(true)` is called.
     */
    private val clearCoverButton: TextView
    private val pipCornerViews = LinkedHashMap<PipCorner, TextView>()

    init {
        setOrientation(VERTICAL)
        setPadding(dp(12), dp(4), dp(12), dp(10))

        val row = LinearLayout(getContext())
        row.setOrientation(HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)

        for (theme in SceneThemes.themes) {
            val swatch = TextView(getContext())
            swatch.setLayoutParams(LayoutParams(dp(52), dp(52)))
            // Each swatch is a 52 dp circle: the corner radius of 26 dp is half its side, and the
            // gradient runs top to bottom through the theme's colours.
            val bg = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, theme.bgColors)
            bg.setCornerRadius(dp(26).toFloat())
            swatch.setBackground(bg)

            val name = TextView(getContext())
            name.setText(theme.name)
            name.setTextColor(-1)
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f)
            name.setGravity(Gravity.CENTER)
            name.setPadding(0, dp(4), 0, 0)

            val cell = LinearLayout(getContext())
            cell.setOrientation(VERTICAL)
            cell.setGravity(Gravity.CENTER_HORIZONTAL)
            cell.setPadding(dp(6), dp(6), dp(6), dp(6))
            cell.addView(swatch)
            cell.addView(name)
            // A theme click highlights its cell, then tells the listener.
            cell.setOnClickListener(SwitchClickListener(5, this, theme))
            themeViews.put(theme.id, cell)
            row.addView(cell)
        }

        // The swatch row can be wider than the panel, so it scrolls sideways with its scroll bar
        // hidden.
        val scroller = HorizontalScrollView(getContext())
        scroller.setHorizontalScrollBarEnabled(false)
        scroller.addView(row)
        addView(scroller)

        // The remove button is built before the row that holds it, because the `val` field must be
        // assigned in `init`, and it starts hidden.
        clearCoverButton = createCoverButton(this, R.string.audio_remove_cover,
            CallbackInvoker(this, 0))
        clearCoverButton.setVisibility(GONE)

        val coverRow = LinearLayout(getContext())
        coverRow.setOrientation(HORIZONTAL)
        coverRow.setGravity(Gravity.CENTER_VERTICAL)
        coverRow.setPadding(dp(6), dp(8), dp(6), 0)
        coverRow.addView(createCoverButton(this, R.string.audio_pick_cover,
            CallbackInvoker(this, 1)))
        // An 8 dp wide, 1 px high spacer keeps the two cover buttons apart.
        coverRow.addView(Space(coverRow.getContext()), LayoutParams(dp(8), 1))
        coverRow.addView(clearCoverButton)
        addView(coverRow)

        val label = TextView(getContext())
        label.setText(label.getContext().getString(R.string.audio_pip_corner))
        label.setTextColor(-1)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)

        val cornerRow = LinearLayout(getContext())
        cornerRow.setOrientation(HORIZONTAL)
        cornerRow.setGravity(Gravity.CENTER_VERTICAL)
        cornerRow.setPadding(dp(6), dp(10), dp(6), 0)
        // A width of 0 with weight 1 makes the label take all the space left over, which pushes
        // the four corner buttons to the row's end; -2 is WRAP_CONTENT for the height.
        cornerRow.addView(label, LayoutParams(0, -2, 1.0f))

        for (pair in listOf(
            PipCorner.TOP_LEFT to "◰",
            PipCorner.TOP_RIGHT to "◳",
            PipCorner.BOTTOM_LEFT to "◱",
            PipCorner.BOTTOM_RIGHT to "◲")) {
            val corner: PipCorner = pair.first
            val arrow: String = pair.second
            val btn = TextView(getContext())
            btn.setText(arrow)
            btn.setTextColor(-1)
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
            btn.setGravity(Gravity.CENTER)
            btn.setPadding(dp(10), dp(4), dp(10), dp(4))
            // As for the themes: the corner's button is highlighted first, then the listener is told.
            btn.setOnClickListener(SwitchClickListener(6, this, corner))
            pipCornerViews.put(corner, btn)
            cornerRow.addView(btn)
        }
        addView(cornerRow)
    }

    /**
     * Rings only the cell whose key equals `themeId`, drawing a 2 dp stroke on a fill of 0, which
     * is fully transparent; an id that matches no key clears every cell.
     */
    fun setSelected(themeId: String) {
        for (entry in themeViews.entries) {
            val key: String = entry.key
            val view: View = entry.value
            val bg: GradientDrawable?
            if (key == themeId) {
                bg = GradientDrawable()
                bg.setCornerRadius(dp(14).toFloat())
                bg.setStroke(dp(2), -1)
                bg.setColor(0)
            } else {
                bg = null
            }
            view.setBackground(bg)
        }
    }

    fun setHasCover(visible: Boolean) {
        clearCoverButton.setVisibility(if (visible) VISIBLE else GONE)
    }

    /**
     * Works like `setSelected`, but marks the chosen corner with a filled rounded background
     * instead of a ring.
     */
    fun setPipCorner(selected: PipCorner) {
        for (entry in pipCornerViews.entries) {
            val corner = entry.key
            val view: View = entry.value
            val bg: GradientDrawable?
            if (corner == selected) {
                bg = GradientDrawable()
                bg.setCornerRadius(dp(10).toFloat())
                bg.setColor(872415231)
            } else {
                bg = null
            }
            view.setBackground(bg)
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero; at
     * density 2.75, for example, dp(26) = 71.5, which becomes 71, and dp(12) = 33.
     */
    fun dp(value: Int): Int {
        return (value * getResources().getDisplayMetrics().density).toInt()
    }

    companion object {
        /**
         * Builds a rounded pill-shaped text button, with an 18 dp corner radius, that runs
         * `onClick` when clicked; it uses the picker's context and `dp`, so it is only called from
         * `init`.
         */
        fun createCoverButton(picker: SceneThemePicker, text: Int, onClick: () -> Unit): TextView {
            val btn = TextView(picker.getContext())
            btn.setText(btn.getContext().getString(text))
            btn.setTextColor(-1)
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
            btn.setGravity(Gravity.CENTER)
            btn.setPadding(picker.dp(16), picker.dp(8), picker.dp(16), picker.dp(8))
            val bg = GradientDrawable()
            bg.setCornerRadius(picker.dp(18).toFloat())
            bg.setColor(872415231)
            btn.setBackground(bg)
            btn.setOnClickListener(ActionClickListener2(onClick, 19))
            return btn
        }
    }
}
