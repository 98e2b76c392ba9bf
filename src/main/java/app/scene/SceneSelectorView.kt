/*
 * Builds the panel once in init: a kit button, then one button per ChatEvent in enum order. Each
 * scene button is kept in a map so setActive can restyle all of them later. Scene button clicks
 * report their ChatEvent through onScene, while kit button clicks go to a DispatchingClickListener
 * given this view and 18. setActive and setKit only change how buttons look and call no callback.
 */
package app.scene

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.logging.Logger2
import app.ui.DispatchingClickListener
import app.ui.ViewStyles
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * A vertical scene switcher: a change-kit button on top and one button per scene below it.
 */
class SceneSelectorView(context: CameraLiveActivity) : LinearLayout(context) {

    /**
     * Receives the ChatEvent of the clicked scene button; while null, those clicks do nothing.
     */
    var onScene: ((ChatEvent) -> Unit)? = null

    var onKit: (() -> Unit)? = null

    /**
     * LinkedHashMap keeps the ChatEvent enum order the buttons were added in, so setActive visits
     * them top to bottom.
     */
    private val sceneViews = LinkedHashMap<ChatEvent, TextView>()
    private val kitButton: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = ViewStyles.createRoundedBox(Color.parseColor("#B3141414"), dpToPx(18f).toFloat(), 0, 0)
        setPadding(dpToPx(4f), dpToPx(5f), dpToPx(4f), dpToPx(5f))

        kitButton = TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 2
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.WHITE)
            background = ViewStyles.createRoundedBox(Color.parseColor("#33FFFFFF"), dpToPx(12f).toFloat(), 0, 0)
            setPadding(dpToPx(3f), dpToPx(3f), dpToPx(3f), dpToPx(3f))
            Logger2.applyTextSize(this, 6, 9)
            contentDescription = context.getString(R.string.lc_scene_change_kit)
            setOnClickListener(DispatchingClickListener(this@SceneSelectorView, 18))
            ViewStyles.applyTouchFeedback(this)
        }
        addView(kitButton, LayoutParams(dpToPx(54f), dpToPx(30f)).also { lp ->
            lp.bottomMargin = dpToPx(5f)
        })

        for (id in ChatEvent.entries) {
            val view = TextView(context).apply {
                text = SceneText.stateEmoji[id] + "\n" + SceneText.stateName(context, id)
                gravity = Gravity.CENTER
                maxLines = 3
                setTypeface(typeface, Typeface.BOLD)
                setPadding(dpToPx(2f), dpToPx(4f), dpToPx(2f), dpToPx(4f))
                Logger2.applyTextSize(this, 7, 10)
                contentDescription = SceneText.stateName(context, id)
                // onScene is read at click time, so a callback assigned after construction still
                // takes effect.
                setOnClickListener { onScene?.invoke(id) }
                ViewStyles.applyTouchFeedback(this)
            }
            addView(view, LayoutParams(dpToPx(54f), dpToPx(42f)).also { lp ->
                if (id != ChatEvent.ENDING) lp.bottomMargin = dpToPx(3f)
            })
            sceneViews[id] = view
        }
    }

    /**
     * Converts using this view's context, so sizes follow the device density.
     */
    fun dpToPx(dp: Float): Int = ViewStyles.dpToPx(dp, context)

    /**
     * Every button is restyled on each call, so the previously active one is reset. The matching
     * button gets the gradient and white text, and all others lose their background and use the
     * secondary text color.
     */
    fun setActive(scene: ChatEvent) {
        for ((key, view) in sceneViews) {
            view.background = if (key == scene) {
                ViewStyles.makeGradientBackground(dpToPx(14f).toFloat())
            } else {
                null
            }
            view.setTextColor(if (key == scene) Color.WHITE else ViewStyles.textSecondary)
        }
    }

    /** Shows which kit is selected on the kit button. */
    fun setKit(kit: String?) {
        // For example, "Pro" shows "Pro ▾", and null shows only "▾".
        kitButton.text = if (kit != null) "$kit ▾" else "▾"
    }
}
