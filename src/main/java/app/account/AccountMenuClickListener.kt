package app.account

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import app.dashboard.SwitchCallback
import com.dalnetix.lily.live.R

/**
 * The menu of a signed-in row of the account sheet (the role of app.adapters2.TaggedCallback's kind 23, which
 * ads.ActionTask's kind 23 sets on the row's popup): Facebook's "Switch account" (item 1) lists its accounts,
 * "Sign out" (item 2) signs [platform] out as app.dashboard.SwitchCallback's kind 3 does, and the rows are bound again.
 */
class AccountMenuClickListener(
    private val fragment: AccountSheetFragment,
    private val platform: Platform,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> if (!fragment.parentFragmentManager.isStateSaved) fragment.switchFacebookAccount()
            2 -> signOut()
        }
        return true
    }

    /** Signs [platform] out: app.dashboard.SwitchCallback's kind 3, the sign-out of the sheet's row menu. */
    fun signOut() {
        SwitchCallback(3, fragment, platform)()
    }

    companion object {
        /** Shows the menu of [platform]'s signed-in row under [anchor], the row's status. */
        fun show(fragment: AccountSheetFragment, platform: Platform, anchor: View) {
            val popup = PopupMenu(fragment.requireContext(), anchor)
            if (platform == Platform.FACEBOOK) popup.menu.add(0, 1, 0, R.string.account_sheet_switch_facebook)
            popup.menu.add(0, 2, 1, R.string.account_sheet_sign_out)
            popup.setOnMenuItemClickListener(AccountMenuClickListener(fragment, platform))
            popup.show()
        }
    }
}
