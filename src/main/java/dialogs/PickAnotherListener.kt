package dialogs

import android.content.DialogInterface

/** The "pick another" button of the add-channel sheet's already-listed dialog: closes it and runs [onPickAnother]. */
class PickAnotherListener(private val onPickAnother: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onPickAnother()
    }
}
