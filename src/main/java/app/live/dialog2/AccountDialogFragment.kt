/*
 * Base bottom sheet for the account dialogs: subclasses pass in their binding inflater and share
 * the activity-scoped LiveAccountViewModel. It offers two actions. One closes the sheet and posts
 * a manage-account request carrying a server bundle. The other shows a single, reused
 * AccountListDialog on the parent fragment manager.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.ui.base.EdgeToEdgeBottomSheetFragment
import presenter.MenuPresenter
import app.accountlink.LiveAccountViewModel

abstract class AccountDialogFragment(
    inflate: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> ViewBinding
) : EdgeToEdgeBottomSheetFragment<ViewBinding>(inflate) {

    /**
     * Scoped to the activity, so this fragment and AccountListDialog in the same activity share
     * one view model instance.
     */
    val viewModel: LiveAccountViewModel by activityViewModels()

    var listDialog: AccountListDialog? = null

    fun openManageAccount() {
        dismissAllowingStateLoss()
        MenuPresenter.sendResult(
            MenuPresenter.bundleOf(
                "SERVER" to "CUSTOM_RTMP_SERVER"
            ),
            this@AccountDialogFragment,
            "MANAGE_ACCOUNT_REQUEST"
        )
    }

    fun showListDialog() {
        // The list dialog is created once and then reused; if it is already added, the method
        // returns so the same instance is not shown twice.
        if (listDialog == null) {
            listDialog = AccountListDialog()
        } else {
            if (listDialog?.isAdded == true)
                return
        }
        // Any exception thrown by show is dropped, so this call never fails outward.
        try {
            listDialog?.show(parentFragmentManager, "DialogListFbAccount")
        } catch (e: Exception) {
        }
    }
}
