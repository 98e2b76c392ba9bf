/*
 * Base for full-screen dialogs whose content is built in code. onCreateDialog makes an untitled
 * full-screen window, then onCreateView creates kit and only afterwards asks the subclass for its
 * root view, so createContentView and the header, caption, gradient and row helpers can rely on
 * kit. The root is padded by the system bar insets. Cancelling, the header's close icon and
 * dismissAndFinish all also finish the host activity, and postAction forwards overlay actions to
 * the live service after a delay.
 */
package app.live.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import app.dashboard.DashViewFactory
import com.dalnetix.lily.live.widgets.FlowLayout
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveStreamService
import kotlinx.coroutines.delay

abstract class BaseKitDialog : DialogFragment() {


    /**
     * Set in onCreateView before createContentView runs; calling a helper earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var kit: DashViewFactory

    // ══════════════════════════════════════════════════════════════════════
    // ── DIALOG LIFECYCLE
    // ══════════════════════════════════════════════════════════════════════

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme gives a full-screen window with no title bar; with ADJUST_RESIZE the window
        // shrinks for the soft keyboard instead of panning.
        return Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(-15330790))
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        kit = DashViewFactory(requireContext())
        // Keeps back press cancelling, which goes through onCancel and so ends the activity.
        isCancelable = true

        val contentView = createContentView()
        // Padding is captured after createContentView has set it, so a subclass's own padding
        // stays under the insets.
        contentView.applyEdgeToEdge()
        return contentView
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling ends the host activity too, the same end state as dismissAndFinish.
        activity?.finish()
    }

    fun dismissAndFinish() {
        // The state-loss variant avoids IllegalStateException when called after the host's state
        // was saved.
        dismissAllowingStateLoss()
        activity?.finish()
    }

    /**
     * Hands [action] to the running live (LiveStreamService) once [bubbleDelay] ms have passed; without a
     * running live it is dropped.
     */
    protected suspend fun postAction(action: DashboardAction, bubbleDelay: Long) {
        delay(bubbleDelay)
        // With no service reference or no live instance the action is dropped, but only after the
        // delay has already elapsed.
        val service = LiveStreamService.instanceRef?.get() ?: return
        when (action) {
            is DashboardAction.AddOverlayImage -> service.addOverlayImage(action.path)
        }
    }

    /** Subclasses provide the root content view. */
    protected abstract fun createContentView(): LinearLayout

    // ══════════════════════════════════════════════════════════════════════
    // ── SHARED UI HELPERS ────────────────────────────────────────────────
    // ══════════════════════════════════════════════════════════════════════

    protected fun createHeader(title: String): LinearLayout {
        val layoutRow=kit.createHorizontalRow(4)
        // The close icon calls dismissAndFinish, so closing from the header also finishes the
        // activity; the title takes the remaining width through weightedParams.
        layoutRow.addView(kit.createTouchIcon(R.drawable.ic_dash_close, getString(R.string.dash_close), false, -790795, onClick = { dismissAndFinish() }))

        val tTitle = kit.createTextView(16f, -790795, false)
        tTitle.text = title
        layoutRow.addView(tTitle, kit.weightedParams())
        return layoutRow
    }

    protected fun createCaption(textRes: Int): TextView {
        val textView = kit.createTextView(11f, -5134664, false)
        textView.text = getString(textRes)
        textView.setPadding(kit.dpToPx(2), kit.dpToPx(6), 0, 0)
        return textView
    }

    // ══════════════════════════════════════════════════════════════════════
    // ── SHARED UI COMPONENT BUILDERS ─────────────────────────────────────
    // ══════════════════════════════════════════════════════════════════════

    protected fun createGradientFrame(): FrameLayout {
        val layoutFrame = FrameLayout(requireContext())
        // Diagonal three-stop gradient with 12dp corners; clipToOutline makes children clip to
        // those rounded corners.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(-13877661, -10798482, -12826054)
        ).apply { cornerRadius = kit.dpToPx(12).toFloat() }
        layoutFrame.background = drawable
        layoutFrame.clipToOutline = true
        return layoutFrame
    }

    /**
     * Children are added in list order at their own wrap size, with 6dp spacing passed to
     * the flow layout, across and between rows.
     */
    protected fun createRowContainer(views: ArrayList<View>): FlowLayout {
        val rowContainer = FlowLayout(requireContext(), null).apply {
            horizontalSpacing = kit.dpToPx(6)
            verticalSpacing = kit.dpToPx(6)
        }
        for (child in views) {
            rowContainer.addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return rowContainer
    }

    /** Pads the root content view by the system bar insets on top of its own padding. */
    private fun LinearLayout.applyEdgeToEdge() {
        // Captured once, so each inset pass adds to the original padding instead of stacking: top
        // padding 16 with a 24px status bar gives 40 every time, not 64 on a second pass.
        val originalPadding = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(this) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.setPadding(
                originalPadding[0] + systemBars.left,
                originalPadding[1] + systemBars.top,
                originalPadding[2] + systemBars.right,
                originalPadding[3] + systemBars.bottom
            )
            // Returned unconsumed so the insets still reach child views.
            insets
        }
    }
}
