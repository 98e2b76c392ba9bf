package app.account

import android.view.MenuItem
import android.widget.PopupMenu
import app.dashboard.SwitchCallback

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
}
