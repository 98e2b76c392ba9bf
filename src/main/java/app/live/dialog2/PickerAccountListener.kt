package app.live.dialog2

import app.home.PlatformClickListener
import com.dalnetix.lily.live.model.PlatformModel

/**
 * The multistream picker's account rows: a row's sign-in button closes the picker and opens the
 * platform list, where the account is signed in; a row tap does nothing more.
 */
internal class PickerAccountListener(private val dialog: SelectMultiStreamDialogFragment) : PlatformClickListener {
    override fun onItemClick(platformModel: PlatformModel) {
        // State loss is allowed because the picker is replaced straight away.
        dialog.dismissAllowingStateLoss()
        PlatformListFragment().show(dialog.requireActivity().supportFragmentManager, "DialogManageAccount")
    }
}
