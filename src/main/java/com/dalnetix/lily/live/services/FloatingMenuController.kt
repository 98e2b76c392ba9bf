/*
 * Runs a floating circular action menu as a window overlay for LiveStreamService and keeps its
 * buttons' icons in step with the stream. onConfigChanged prepares everything the rest reads: it
 * snapshots two constraint sets from the bound root, builds the gesture detector and touch
 * listener, creates the window params and wires each button to a FloatingMenuAction with its own
 * index. showDefault then places the window at a point, lays the menu out for the screen half that
 * point falls in, adds or updates the window and animates btnClose. The other callbacks only swap
 * drawables in response to input method, pause, resume and state changes.
 */
package com.dalnetix.lily.live.services

import android.animation.ValueAnimator
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalnetix.lily.live.R
import databinding.FloatingActionCircleMenuBinding
import kotlin.jvm.internal.Ref
import app.graphics.blend.ToastHelper
import widgets.Analytics

class FloatingMenuController(
    @JvmField val context: LiveStreamService,
    val windowManager: WindowManager,
    val mode: Int,
    val displayMetrics: DisplayMetrics,
    @JvmField val menuListener: LiveStreamService
) : DashOverlay {

    lateinit var gestureDetector: GestureDetector
    /**
     * Lazy holder built from FloatingMenuAction index 5; every getBinding call reads and casts its
     * value, so the first call creates the binding.
     */
    private val binding: Lazy<Any?> = lazy(FloatingMenuAction(this, 5))

    /**
     * Both sets are filled by onConfigChanged from the root's current layout and then chosen
     * between in showDefault.
     */
    val rightConstraints = ConstraintSet()
    val leftConstraints = ConstraintSet()

    /**
     * Remembered so showLabel can re-apply the same icon with new label text.
     */
    var currentIcon = R.drawable.ic_settings
    var label: String = ""
    /**
     * While false, animateVisibility returns without animating.
     */
    var menuVisible = false
    var windowParams: WindowManager.LayoutParams? = null

    override val overlayType: Int = 5

    /**
     * True shows the mic-off drawable on button3, false the mic drawable.
     */
    override fun onImeChanged(z: Boolean) {
        if (z) {
            getBinding().button3.setImageResource(R.drawable.ic_mic_off)
        } else {
            getBinding().button3.setImageResource(R.drawable.ic_mic)
        }
    }

    /**
     * setButtonIcon shows the label only while the current icon is ic_chat, so a label set under
     * another icon appears once ic_chat is shown.
     */
    override fun showLabel(label: String) {
        this.label = label
        setButtonIcon(this.currentIcon)
    }

    override fun onResume() {
        setButtonIcon(R.drawable.ic_chat)
    }

    override fun onPause() {
        setButtonIcon(R.drawable.ic_disable_chat)
    }

    /**
     * Only states 0 and 3 are handled; any other state leaves both icons as they are.
     */
    override fun onStateChanged(state: Int) {
        when (state) {
            0 -> {
                setButtonIcon(R.drawable.ic_settings)
                getBinding().button5.setImageResource(R.drawable.ic_record)
            }
            3 -> {
                setButtonIcon(R.drawable.ic_chat)
                getBinding().button5.setImageResource(R.drawable.ic_stop)
            }
        }
    }

    override fun onConfigChanged(i: Int, i2: Int, i3: Int) {
        // Left constraints layout
        val left = getBinding().root
        val lCons = leftConstraints
        // Each set starts as a copy of the root's constraints; the right set then anchors btnClose
        // on side 7 instead of side 6, with the same sides 3 and 4 to the parent (0).
        lCons.clone(left)
        lCons.connect(R.id.btnClose, 6, 0, 6)
        lCons.connect(R.id.btnClose, 3, 0, 3)
        lCons.connect(R.id.btnClose, 4, 0, 4)

        // Right constraints layout
        val rootBinding = getBinding().root
        val rCons = rightConstraints
        rCons.clone(rootBinding)
        rCons.connect(R.id.btnClose, 7, 0, 7)
        rCons.connect(R.id.btnClose, 3, 0, 3)
        rCons.connect(R.id.btnClose, 4, 0, 4)

        // Gesture Listener setup
        val gestureListener = MenuGestureListener(this)
        // gestureDetector is lateinit, so reading it before this line has run throws
        // UninitializedPropertyAccessException.
        val d = GestureDetector(context, gestureListener)
        gestureDetector = d
        getBinding().root.setOnTouchListener(MenuTouchListener(this, 1))

        // Window Params creation
        val wp = WindowManager.LayoutParams(
            i,
            i2,
            i3,
            android.R.string.httpErrorUnsupportedScheme,
            -3
        )
        wp.gravity = 8388659
        windowParams = wp

        // Click Listeners
        ToastHelper.setOnClick(getBinding().btnClose) { FloatingMenuAction(this, 0).invoke() }
        // Each click builds a fresh FloatingMenuAction whose index picks the action: btnClose 0,
        // button5 1, button4 2, button3 3, button2 4.
        ToastHelper.setOnClick(getBinding().button5) { FloatingMenuAction(this, 1).invoke() }
        ToastHelper.setOnClick(getBinding().button4) { FloatingMenuAction(this, 2).invoke() }
        ToastHelper.setOnClick(getBinding().button3) { FloatingMenuAction(this, 3).invoke() }
        ToastHelper.setOnClick(getBinding().button2) { FloatingMenuAction(this, 4).invoke() }
    }

    override fun destroy() {
        // removeViewImmediate throws for a view that is not attached, so the check makes destroy
        // before showDefault, or a second destroy, do nothing.
        if (getBinding().root.isAttachedToWindow()) {
            windowManager.removeViewImmediate(getBinding().root)
        }
    }

    override fun showDefault(x: Int, y: Int) {
        // With widthPixels 1080, x 600 is over 540 and gets the right layout; x 540 gets the left
        // one.
        val isRight = x > displayMetrics.widthPixels / 2
        
        windowParams?.x = x
        windowParams?.y = y

        if (isRight) {
            val cons = rightConstraints
            // Clears the side the copied layout may still hold, so btnClose stays anchored to one
            // horizontal side only.
            cons.clear(R.id.btnClose, 6)
            cons.applyTo(getBinding().root)
        } else {
            val cons = leftConstraints
            cons.clear(R.id.btnClose, 7)
            cons.applyTo(getBinding().root)
        }

        // The first call adds the window; later calls make the root visible again and push the new
        // x and y.
        if (!getBinding().root.isAttachedToWindow()) {
            windowManager.addView(getBinding().root, windowParams)
        } else {
            getBinding().root.visibility = View.VISIBLE
            windowManager.updateViewLayout(getBinding().root, windowParams)
        }

        // Close button animation
        getBinding().btnClose.animate().apply {
            cancel()
            setDuration(100L)
            setInterpolator(AccelerateDecelerateInterpolator())
            withStartAction(PanelTransitionTask(this@FloatingMenuController, isRight, 0))
            withEndAction {
                val lp = windowParams
                if (lp != null) {
                    // Once the 100 ms animation ends, the masks clear three flag bits, among them
                    // the not-focusable bit that animateVisibility sets, and the update applies
                    // the change to the window.
                    lp.flags = lp.flags and -9 and -17 and -33
                }
                windowManager.updateViewLayout(getBinding().root, windowParams)
            }
            start()
        }
    }

    /**
     * Sets not-focusable as the animation starts, then hands z to PanelTransitionTask index 1 when
     * it ends.
     */
    fun animateVisibility(z: Boolean) {
        if (!menuVisible) return

        getBinding().btnClose.animate().apply {
            cancel()
            setDuration(100L)
            setInterpolator(AccelerateDecelerateInterpolator())
            withStartAction {
                val lp = windowParams
                if (lp != null) {
                    val flags = lp.flags
                    lp.flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                }
                windowManager.updateViewLayout(getBinding().root, windowParams)
            }
            withEndAction(PanelTransitionTask(this@FloatingMenuController, z, 1))
            start()
        }
    }

    fun getBinding(): FloatingActionCircleMenuBinding {
        return binding.value as FloatingActionCircleMenuBinding
    }

    /**
     * Stores the icon before drawing it; icons other than ic_chat get an empty label.
     */
    fun setButtonIcon(i: Int) {
        currentIcon = i
        val button = getBinding().button4
        Analytics.setIcon(
            button,
            currentIcon,
            if (currentIcon == R.drawable.ic_chat) label else ""
        )
    }

    /**
     * The animator runs from targetAngle down to 0 when isVisible is true and from 0 up to
     * targetAngle otherwise, over 200 ms; OrbitAnimatorListener gets the fixed angle and the view,
     * and AnimatorEndListener gets isVisible and moveOut.
     */
    fun animateRotation(
        targetView: View,
        isVisible: Boolean,
        targetAngle: Int,
        clockwise: Boolean,
        moveOut: Boolean
    ) {
        val layoutParams = targetView.layoutParams as ConstraintLayout.LayoutParams
        val angle = Ref.DoubleRef()
        // A circleAngle of 90 gives about 1.571 radians, and -1.571 when clockwise.
        angle.element = Math.toRadians(layoutParams.circleAngle.toDouble())
        if (clockwise) {
            angle.element = -angle.element
        }

        var startRadius = targetAngle
        var endRadius = 0

        // With targetAngle 120 a visible view animates 120 to 0 and a hidden one 0 to 120.
        if (!isVisible) {
            startRadius = 0
            endRadius = targetAngle
        }

        ValueAnimator.ofInt(startRadius, endRadius).apply {
            setDuration(200L)
            setInterpolator(AccelerateDecelerateInterpolator())
            addUpdateListener(
                OrbitAnimatorListener(angle, targetView, 0)
            )
            addListener(
                AnimatorEndListener(isVisible, targetView, moveOut, this@FloatingMenuController, 0)
            )
        }.start()
    }
}
