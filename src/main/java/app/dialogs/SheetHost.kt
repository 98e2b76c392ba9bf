package app.dialogs

import android.app.Dialog

/** A screen that shows a bottom sheet: its close button (app.ui.DispatchingClickListener kind 22) dismisses [sheetDialog]. */
interface SheetHost {
    val sheetDialog: Dialog?
}
