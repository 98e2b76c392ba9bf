/*
 * When the dialog is shown, it finds the Material bottom sheet's internal design_bottom_sheet
 * container and sets its BottomSheetBehavior to STATE_EXPANDED; if the container is not found,
 * nothing changes.
 */
package app.live.dialog2

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The cast throws if the dialog is not a BottomSheetDialog, including when it is null.
        val d = dialog as BottomSheetDialog
        val bottomSheetInternal =
            d.findViewById<View?>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            val behavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
