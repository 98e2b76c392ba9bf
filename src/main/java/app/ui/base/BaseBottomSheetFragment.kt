/*
 * Bottom sheet dialog fragment whose body is a Compose view built from the subclass's Content
 * function. onCreate stores the display height minus the status bar in sheetHeight. onCreateDialog
 * attaches a shape callback and a full-screen peek height. onStart, which runs after the dialog
 * exists, sizes the window to that height.
 */
package app.ui.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment() : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        behavior = dialog.behavior
        behavior?.addBottomSheetCallback(BaseSheetShapeCallback(this@BaseBottomSheetFragment))
        // Peek height is the whole physical screen height from system resources, so the collapsed
        // position is as tall as the sheet can be.
        behavior?.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Determine fixed height based on screen height minus status bar height
        val displayHeight = requireActivity().windowManager.defaultDisplay.run {
            val metrics = DisplayMetrics()
            getMetrics(metrics)
            metrics.heightPixels
        }
        val statusBarHeight = run {
            val resources = requireContext().resources
            // getIdentifier returns 0 when the platform dimension is absent. The status bar then
            // counts as 0, and the full display height is used.
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
        // For example, a 2400 px display with a 96 px status bar gives 2304. A difference of
        // exactly 0 falls back to MATCH_PARENT.
        val contentHeight = if (displayHeight - statusBarHeight == 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            (displayHeight - statusBarHeight)
        }
        // The dialog does not exist yet in onCreate, so the height is applied in onStart.
        sheetHeight = contentHeight
    }

    /**
     * Defaults to MATCH_PARENT until onCreate replaces it with the measured height.
     */
    private var sheetHeight = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight)
    }

    var behavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            this@BaseBottomSheetFragment.Content()
        }
    }

    @Composable
    abstract fun Content()

    /**
     * Dialog styling comes from this theme resource.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
