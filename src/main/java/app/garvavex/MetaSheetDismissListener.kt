package app.garvavex

import android.content.DialogInterface

/**
 * The meta sheet's dismiss (MetaSheetController.show): a tag still typed in the YouTube editor is
 * kept, and the set-up counts the category and tags as picked, so the live applies them.
 */
class MetaSheetDismissListener(val controller: MetaSheetController) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        controller.youtubeTags?.dismissInput()
        controller.metaPicked = true
    }
}
