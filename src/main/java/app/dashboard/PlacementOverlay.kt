/*
 * Builds the pill-shaped bar shown while something is being placed on screen: a move icon, a hint
 * and a Done button, all in one horizontal row. The row is built once in init and kept in layout.
 * Taps on Done go to ClickDispatcher with kind 3. hide cancels the pending dismissTask on the
 * main-thread handler before taking the row off the window. This keeps a task that is already
 * queued from running after the bar is gone.
 */
package app.dashboard

import app.discover3.ClickDispatcher
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.LinearLayout
import app.bubble.overlay.ContextHolder
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.ServiceLambdaProvider

class PlacementOverlay(
    val context: Context,
    val windowManager: WindowManager,
    val windowType: Int,
    val isMoving: ServiceLambdaProvider,
    val onDone: ServiceLambdaProvider
) {
    val layout: LinearLayout
    val kit = DashViewFactory(context)
    val handler = Handler(Looper.getMainLooper())
    /**
     * Queued on handler; hide removes it from the queue.
     */
    val dismissTask = ContextHolder(this, 3)

    fun hide() {
        handler.removeCallbacks(dismissTask)
        // removeView is called only while attached, and any exception it throws is swallowed, so
        // calling hide twice is harmless.
        if (layout.isAttachedToWindow) {
            runCatching { windowManager.removeView(layout) }
        }
    }

    init {
        val doneBtn = kit.createTextView(12.0f, -1)
        doneBtn.text = doneBtn.context.getString(R.string.dash_place_done)
        // A radius of 99 dp rounds the button into a pill at any height this padding gives.
        doneBtn.background = kit.createRipple(kit.createRoundedDrawable(-38400, 99, 0, 1), 99)
        doneBtn.setPadding(kit.dpToPx(14), kit.dpToPx(7), kit.dpToPx(14), kit.dpToPx(7))
        doneBtn.isClickable = true
        doneBtn.setOnClickListener(ClickDispatcher(this, 3))
        val row = kit.createHorizontalRow(10)
        row.setPadding(kit.dpToPx(12), kit.dpToPx(6), kit.dpToPx(6), kit.dpToPx(6))
        row.background = kit.createRoundedDrawable(-15330790, 99, -12897470, 1)
        row.elevation = kit.dpToPx(8).toFloat()
        row.addView(kit.createIcon(R.drawable.ic_dash_move, -5134664, 18))
        val hint = kit.createLabelView(true, -790795, 12.0f, 2)
        hint.text = hint.context.getString(R.string.dash_place_hint)
        // The weighted hint takes all spare width, which keeps the Done button at the end of the
        // row.
        row.addView(hint, kit.weightedParams())
        row.addView(doneBtn)
        layout = row
    }
}
