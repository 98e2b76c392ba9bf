package app.dashboard

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tool tile of the dashboard's grid: the tool's [icon] over its label and a state line; [pinIcon]
 * marks a tool pinned to the bubble. [setState] colours it by [Tone]; badge shows the lock mark.
 */
class DashTile(val kit: DashViewFactory, iconRes: Int, label: String) {
    val icon: ImageView = kit.createIcon(iconRes, Tone.OFF.accent, 22)
    val pinIcon: View = View(kit.context).apply {
        background = kit.createRoundedDrawable(0xFFFF6A00.toInt(), 99)
        visibility = View.GONE
    }
    val badge: View = View(kit.context).apply {
        background = kit.createRoundedDrawable(0xFFFF9A3D.toInt(), 99)
        visibility = View.GONE
    }
    val labelView: TextView = kit.createTextView(11.5f, 0xFFF3EEF5.toInt(), bold = true).apply {
        text = label
        gravity = Gravity.CENTER
    }
    val stateView: TextView = kit.createTextView(10.5f, Tone.OFF.accent).apply { gravity = Gravity.CENTER }

    val root: LinearLayout = kit.createPaddedColumn(4, 4, 10).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        isClickable = true
        addView(FrameLayout(kit.context).apply {
            addView(icon)
            addView(pinIcon, FrameLayout.LayoutParams(kit.dpToPx(7), kit.dpToPx(7), Gravity.TOP or Gravity.END))
            addView(badge, FrameLayout.LayoutParams(kit.dpToPx(7), kit.dpToPx(7), Gravity.BOTTOM or Gravity.END))
        })
        addView(labelView, kit.fullWidthParams())
        addView(stateView, kit.fullWidthParams())
    }

    init {
        setState(Tone.OFF, null)
    }

    /** A null [second] hides the state line. */
    fun setState(tone: Tone, second: String?, badge: Boolean = false) {
        icon.imageTintList = android.content.res.ColorStateList.valueOf(tone.accent)
        stateView.setTextColor(tone.accent)
        stateView.text = second
        stateView.visibility = if (second == null) View.GONE else View.VISIBLE
        this.badge.visibility = if (badge) View.VISIBLE else View.GONE
        root.background = kit.createRipple(kit.createRoundedDrawable(tone.background, 14), 14)
    }
}
