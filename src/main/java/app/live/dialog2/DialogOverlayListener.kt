package app.live.dialog2

import androidx.fragment.app.FragmentActivity

/** The host of [AskDrawOverlayDialogFragment]: its two buttons' answers. */
interface DialogOverlayListener {
    fun onCloseClicked()

    fun onOkClicked()
}

/**
 * A host's answer [id] to its shown overlay dialog, run by [OverlayPermissionAction]: 0 opens the
 * permission's settings and their guide, any other id closes the dialog.
 */
fun answerOverlayDialog(activity: FragmentActivity, id: Int) {
    val dialog = activity.supportFragmentManager.findFragmentByTag("AskDrawOverlayDialog") as? AskDrawOverlayDialogFragment ?: return
    OverlayPermissionAction(dialog, id).invoke()
}
