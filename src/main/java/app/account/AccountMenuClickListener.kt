package app.account

import android.view.MenuItem
import android.widget.PopupMenu
import ads.animation.SplashFlowLambda
import androidx.lifecycle.lifecycleScope
import app.di.SessionComponent
import com.dalnetix.lily.live.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapping.toPlatformType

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

    /**
     * Twitch's token and Kick's tokens are dropped with the saved user, so that no later load brings the account
     * back; Facebook's SDK session ends too, YouTube's token is revoked. A sheet no longer added signs nothing out.
     */
    fun signOut() {
        if (!fragment.isAdded) return
        val viewModel = fragment.accountViewModel()
        val users = viewModel.twitchAuth.saveAccountManager
        val server = platform.toPlatformType()
        when (platform) {
            Platform.TWITCH -> users.sharedPreferencesImp.prefs.edit().remove("KEY_TWITCH_ACCESS_TOKEN").apply()
            Platform.KICK -> {
                users.sharedPreferencesImp.prefs.edit().remove("KEY_KICK_ACCESS_TOKEN").remove("KEY_KICK_REFRESH_TOKEN").apply()
                users.guestUser = null
            }
            else -> viewModel.disconnectPlatform(server)
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // YouTube's stored sign-in (the sheet's is AppAuth's) is revoked and forgotten first.
            if (platform == Platform.YOUTUBE) withContext(Dispatchers.IO) {
                val app = fragment.requireContext().applicationContext as Application
                flow(SplashFlowLambda.signOut(SessionComponent(app.component).newSession(), false)).collect {}
            }
            viewModel.clearUserForPlatform(server)
            fragment.bindAccounts()
        }
    }
}
