/*
 * Routes a view's touch events to a handler chosen by the integer type, casting the paired object
 * to the class that type expects. The gesture, web view and content cases update their object,
 * then give the touched view focus on press and release. The popup, rate-dialog and
 * spinner-outside cases consume the event. The returned Boolean decides whether the view's own
 * touch handling still runs.
 */
package app.ui.touch

import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import app.ads.tasks.DialogDismissListener
import app.ads.tasks.GenericDialogClickListener
import app.content.TouchableView
import app.mraid.MraidWebView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ConfigActivity
import com.skydoves.powerspinner.OnSpinnerOutsideTouchListener
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * The object must be of the class its type casts to, or the first touch throws ClassCastException;
 * unknown types cast only on ACTION_OUTSIDE.
 */
class MultiTouchListener(
    val `object`: Any,
    val type: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val swipeGestureHandlerx: SwipeGestureHandler = `object` as SwipeGestureHandler
                // The detector sees every event, moves included, before focus is handled.
                swipeGestureHandlerx.gestureDetector.onTouchEvent(event)
                switch(event, v)
            }

            1 -> {
                val webView: MraidWebView = `object` as MraidWebView
                webView.touchState.onTouchEvent(event)
                switch(event, v)
            }

            2 -> {
                val activity: com.explorestack.iab.vast.activity.e_2 =
                    `object` as com.explorestack.iab.vast.activity.e_2
                if (event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_UP
                ) {
                    // Only press and release pass v to M.add; this branch then falls through to
                    // return false.
                    activity.M.add(v)
                    if (!v.hasFocus()) v.requestFocus()
                }
            }

            // Any touch action at all dismisses the popup and is consumed.
            3 -> {
                (`object` as PopupWindow).dismiss()
                return true
            }

            4 -> {
                val activity3: io.bidmachine.iab.vast.activity.f_2 =
                    `object` as io.bidmachine.iab.vast.activity.f_2
                if (event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_UP
                ) {
                    activity3.O.add(v)
                    if (!v.hasFocus()) v.requestFocus()
                }
            }

            // The flag is set on every event, moves and cancels included, not only on a click.
            5 -> {
                (`object` as TouchableView).isContentclicked=true
                switch(event,v)
            }

            6 -> {
                val configActivity: ConfigActivity = `object` as ConfigActivity
                if (event.action == MotionEvent.ACTION_UP) {
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(configActivity)
                    builder.setMessage(configActivity.resources.getString(R.string.rate_message))
                        .setCancelable(true)
                    builder.setPositiveButton(
                        configActivity.getString(R.string.ok),
                        GenericDialogClickListener(this, 4)
                    )
                    builder.setNegativeButton(
                        configActivity.getString(R.string.cancel),
                        DialogDismissListener(23)
                    )
                    val alert: AlertDialog = builder.create()
                    alert.show()
                }
                // True for every action, ACTION_DOWN included, so the view keeps receiving the
                // gesture and the ACTION_UP that opens the dialog arrives.
                return true
            }

            else -> if (event.action == MotionEvent.ACTION_OUTSIDE) {
                val spinnerOutsideTouchListener: OnSpinnerOutsideTouchListener? =
                    (`object` as PowerSpinnerView).spinnerOutsideTouchListener
                // Returns true even when no outside listener is set; other actions for these types
                // fall through to return false.
                spinnerOutsideTouchListener?.onSpinnerOutsideTouch(v, event)
                return true
            }
        }
        return false
    }

    // Takes focus for the touched view on press and release.
    private fun switch(event: MotionEvent,v: View){
        when (event.action) {
            MotionEvent.ACTION_DOWN,MotionEvent.ACTION_UP -> {

                if (!v.hasFocus()) v.requestFocus()
            }
        }
    }
}
