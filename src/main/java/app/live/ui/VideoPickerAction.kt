/*
 * Runs one of two actions for LocalVideosFragment, chosen by caseIndex.
 */
package app.live.ui

import android.Manifest
import android.os.Bundle
import app.live.dialog2.RequestPermissionsDialogFragment

/**
 * Opens the video picker of LocalVideosFragment, or the storage permission dialog.
 */
internal class VideoPickerAction(
    private val caseIndex: Int,
    private val fragment: LocalVideosFragment
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            // The MIME pattern limits the picker to video content of any subtype.
            0 -> fragment.videoPickerLauncher.launch("video/*")
            else -> {
                val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                val dialog = RequestPermissionsDialogFragment()
                // The arguments are set before show, so they are present when the dialog is
                // created; the denied flag is always passed as true.
                dialog.arguments = Bundle().apply {
                    putString("PERMISSION_KEY", permission)
                    putBoolean("HAS_DENIED_KEY", true)
                }
                dialog.show(fragment.requireActivity().supportFragmentManager, "DialogPermissionRequest")
            }
        }
    }
}
