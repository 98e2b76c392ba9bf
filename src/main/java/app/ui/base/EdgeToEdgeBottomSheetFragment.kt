/*
 * Bottom sheet dialog fragment for view binding layouts, laid out edge to edge. onCreate computes
 * the display height minus the status bar. onCreateDialog attaches the shape callback and a
 * full-screen peek height, and onStart sizes the window to the computed height. The binding exists
 * from onCreateView to onDestroyView. onViewCreated applies edge-to-edge handling first, then
 * calls bindViews and then bindListeners.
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
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import util.ViewTreeUtils

abstract class EdgeToEdgeBottomSheetFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        behavior = dialog.behavior
        behavior?.addBottomSheetCallback(EdgeToEdgeSheetShapeCallback(this))
        // Peek height equals the physical screen height, so the collapsed position is as tall as
        // the sheet can be.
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
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
        // For example, a 2400 px display minus a 96 px status bar gives 2304. A zero difference
        // becomes MATCH_PARENT.
        contentHeight = if (displayHeight - statusBarHeight == 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            (displayHeight - statusBarHeight)
        }
        // onStart repeats this layout call once the dialog window exists, so the height takes
        // effect even when no dialog is attached at this point.
        dialog?.window?.let { window ->
            val orientation = resources.configuration.orientation
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight)
        }
    }

    private var contentHeight = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight)
    }

    var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The !! read and subclass access depend
     * on that window.
     */
    var binding: VB? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before subclass binding and listener setup and receives the window, which may be
        // null.
        ViewTreeUtils.applyEdgeToEdge(dialog?.window, view)
        bindViews()
        bindListeners()
    }

    abstract fun bindViews()

    abstract fun bindListeners()

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme_EdgeToEdge
}
