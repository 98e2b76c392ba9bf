/*
 * Builds the banner's whole view tree eagerly in field initializers, so the label, Apply button
 * and close button exist before anything is attached. attach() then places the bar in the
 * overlay's ConstraintLayout, right below the overlay. It also starts a lifecycle-bound collector
 * on the overlay's preview-animation flow, which hides the bar while an animation runs and asks
 * the activity to show a pending Apply once it stops. dismiss() hides the bar and records that it
 * was hidden in the flags below.
 */
package app.live.ui2

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlinx.coroutines.launch
import app.discover3.ActionInvoker
import app.ui.CameraOverlayController
import app.ui.ViewStyles

/**
 * Banner with a label, an Apply button and a close button, anchored below a frame overlay.
 * It starts hidden.
 */
class ApplyBanner(
    @JvmField val activity: CameraLiveActivity,
    @JvmField val frames: CameraOverlayController
) {
    @JvmField val hiddenLabel = TextView(activity).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        textSize = 12f
        setTextColor(Color.WHITE)
        setTypeface(typeface, Typeface.BOLD)
    }
    @JvmField val hiddenApply = TextView(activity)
    @JvmField val hiddenDismiss = TextView(activity)
    /**
     * Padding is only on the start side because the bar ends with the 40dp-square close target,
     * which already gives room at the end.
     */
    @JvmField val barContainer = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(10f), 0, 0, 0)
        minimumHeight = dp(34f)
        background = ViewStyles.createRoundedBox(
            Color.parseColor("#CC17181F"), dp(18f).toFloat(),
            dp(1f), Color.parseColor("#44FFFFFF")
        )
        addView(ImageView(activity).apply {
            setImageResource(R.drawable.ic_live_frame)
            imageTintList = ViewStyles.colorStateListOf(Color.WHITE)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }, LinearLayout.LayoutParams(dp(16f), dp(16f)).apply { marginEnd = dp(7f) })
        addView(hiddenLabel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        hiddenApply.apply {
            text = activity.getString(R.string.lf_apply)
            textSize = 12f
            setTextColor(Color.WHITE)
            setTypeface(typeface, Typeface.BOLD)
            setPadding(dp(11f), dp(4f), dp(11f), dp(4f))
            background = ViewStyles.createRoundedBox(ViewStyles.accentOrange, dp(14f).toFloat(), 0, 0)
            maxLines = 1
            setOnClickListener(SetupClickListener(this@ApplyBanner, 0))
        }
        addView(hiddenApply, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(8f)
        })
        hiddenDismiss.apply {
            text = "\u2715"
            textSize = 13f
            setTextColor(ViewStyles.textMuted)
            gravity = Gravity.CENTER
            contentDescription = activity.getString(R.string.close)
            setOnClickListener(SetupClickListener(this@ApplyBanner, 1))
        }
        addView(hiddenDismiss, LinearLayout.LayoutParams(dp(40f), dp(40f)))
        // The bar is created GONE. Nothing in this class makes it VISIBLE again; the collector in
        // attach only hides it.
        visibility = View.GONE
    }
    @JvmField var visible = false
    @JvmField var pendingShow = false
    /**
     * Set to true only by dismiss() in this class, together with clearing visible.
     */
    var hidden = false

    /** Anchors this banner beneath the frame/ticker overlay. The caller must have already
     * added [frameOverlayView] to the layout. No-ops if the overlay isn't inside a
     * ConstraintLayout. */
    fun attach(frameOverlayView: TextView) {
        // If the overlay's parent is not a ConstraintLayout, the method returns before adding the
        // bar or starting the flow collector, so the banner then never appears.
        val parent = frameOverlayView.parent as? ConstraintLayout ?: return
        // Constraints refer to views by id, so an overlay without one is given a generated id
        // before it is used as an anchor.
        if (frameOverlayView.id == View.NO_ID) frameOverlayView.id = View.generateViewId()
        val bannerId = View.generateViewId()
        barContainer.id = bannerId
        val isPortrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val cparams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Portrait: the bar is constrained between the parent's start (12dp margin) and end, and
        // bias 0.5 centres it. Landscape: it starts at the overlay's start edge, and bias 0 keeps
        // it there.
        if (isPortrait) {
            cparams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            cparams.setMarginStart(dp(12f))
            cparams.horizontalBias = 0.5f
        } else {
            cparams.startToStart = frameOverlayView.id
            cparams.horizontalBias = 0f
        }
        cparams.topToBottom = frameOverlayView.id
        cparams.topMargin = dp(10f)
        cparams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // With WRAP_CONTENT, constrainedWidth makes the measured width respect the start/end
        // constraints, capped at 340dp. For example, in portrait on a 300dp-wide parent the bar
        // can be at most 300 − 12 − 12 = 276dp wide.
        cparams.constrainedWidth = true
        cparams.matchConstraintMaxWidth = dp(340f)
        cparams.setMarginEnd(dp(12f))
        // attach must run at most once, because adding barContainer again while it already has a
        // parent makes addView throw.
        parent.addView(barContainer, cparams)
        // This replaces whatever onLayoutChanged callback the overlay controller held before.
        frames.onLayoutChanged = ActionInvoker(this, 19)
        // The collector lives in the activity's lifecycleScope, so it stops when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            frames.overlayPreviewAnimationActiveFlow.collect { animating ->
                if (!animating) {
                    activity.showApplyButtonIfPending()
                } else {
                    barContainer.visibility = View.GONE
                }
            }
        }
    }

    fun dismiss() {
        hidden = true; visible = false
        barContainer.visibility = View.GONE
    }

    /**
     * Converts dp to pixels for this activity's display; every size in this class goes through it.
     */
    fun dp(value: Float) = ViewStyles.dpToPx(value, activity)
}
