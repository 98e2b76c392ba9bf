/*
 * Show listener that expands the sheet of a bottom-sheet dialog once it appears, with the type
 * code picking the variant. Types 0 and 1 use the dialog given at construction, make the sheet
 * background transparent and skip the collapsed state. Other types use the dialog that was shown
 * and stretch its sheet to full height.
 */
package app.effects

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.DialogInterface

class DialogShowListener(val dialog: Any?, val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (this.type) {
            0 -> {
                val view = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                // Without the sheet view, nothing is changed.
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                    val behavior = BottomSheetBehavior.from(view)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
            1 -> {
                val view = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                    val behavior = BottomSheetBehavior.from(view)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                    // This is the only difference from type 0.
                    behavior.setMaxWidth(-1)
                }
            }
            else ->{
                // Casts the dialog passed to onShow, not the stored one.
                val dialogs = (dialogInterface as BottomSheetDialog)
                // Unlike types 0 and 1, a missing sheet view throws here.
                val bottomSheet = dialogs.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                // The sheet fills the height before it is expanded.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
