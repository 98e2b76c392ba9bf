package app.live.dialog2

/** The host of [AskDrawOverlayDialogFragment]: its two buttons' answers. */
interface DialogOverlayListener {
    fun onCloseClicked()

    fun onOkClicked()
}
