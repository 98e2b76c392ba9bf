package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.cache3.CacheLogSupplier
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ads.ActionTask
import ads.animation.SplashFlowLambda
import app.di.SessionComponent
import com.dalnetix.lily.live.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.accountlink.LiveAccountViewModel
import app.discover3.ActionInvoker
import app.binding.AccountRowBinding
import app.live.dialog2.AccountListDialog
import app.profile.accountSnapshot
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import mapping.displayNameRes
import mapping.toPlatformType
import presenter.MenuPresenter

/**
 * The account sheet the profile's accounts row opens ("is_vip" in its arguments): a row per platform with the
 * account signed in there. A row without an account starts that platform's sign-in: YouTube's account choice
 * opens here, the others go to the go-live tab as its MANAGE_ACCOUNT_REQUEST result; a signed-in row's menu signs
 * it out (a row's tap is ads.ActionTask kind 23, its menu app.adapters2.TaggedCallback kind 23); the RTMP row opens the RTMP destinations. The VIP button shows for users
 * who are not VIP.
 */
class AccountSheetFragment : EdgeToEdgeBottomSheetFragment<ViewBinding>(::inflateSheet) {

    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE) { requireActivity() }

    /** The screen's view model; its factory is app.cache3.CacheLogSupplier kind 3 (the owner's default factory, else the sheet's). */
    @Suppress("UNCHECKED_CAST")
    val viewModel: LiveAccountViewModel by ViewModelLazy(
        LiveAccountViewModel::class,
        { viewModelOwner.value.viewModelStore },
        CacheLogSupplier(3, this, viewModelOwner) as () -> ViewModelProvider.Factory,
        { viewModelOwner.value.defaultViewModelCreationExtras },
    )

    fun accountViewModel(): LiveAccountViewModel = viewModel

    /**
     * The rows are bound on every resume (below), so an account signed in from a row shows when the sheet is back, and
     * on every sign-in the view model reports while the sheet is open (app.account.UserRefreshLambda, variant 0).
     */
    override fun bindViews() {
        val signedIn = merge(viewModel.youTubeResultChannel, viewModel.facebookResultChannel, viewModel.twitchResultChannel,
            viewModel.kickResultChannel, viewModel.restreamResultChannel).mapNotNull { it?.getOrNull() }
        viewLifecycleOwner.lifecycleScope.launch {
            signedIn.collect { (UserRefreshLambda(this@AccountSheetFragment, null, 0) as suspend (UserModel) -> Unit)(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        bindAccounts()
    }

    override fun bindListeners() {
        val vipButton = binding!!.root.findViewById<View>(R.id.btnAccountVip)!!
        vipButton.visibility = if (arguments?.getBoolean("is_vip") == true) View.GONE else View.VISIBLE
        vipButton.setOnClickListener { ActionInvoker(this, 4).invoke() }
    }

    /** One row per platform, in Platform's order; rebuilt on every call. */
    fun bindAccounts() {
        val rows = binding?.root?.findViewById<LinearLayout>(R.id.accountRows) ?: return
        rows.removeAllViews()
        val accounts = accountViewModel().accountSnapshot()
        for (platform in Platform.entries) {
            val row = AccountRowBinding.bind(layoutInflater.inflate(R.layout.item_account_row, rows, false))
            val user = accounts.getAccount(platform)
            row.logoImage.setImageResource(PlatformModel(platform.toPlatformType()).circleLogoId)
            row.platformText.setText(platform.displayNameRes())
            row.accountText.text = user?.userName ?: getString(R.string.account_sheet_not_connected)
            row.statusText.setText(if (user == null) R.string.account_sheet_connect else R.string.account_sheet_connected)
            row.root.setOnClickListener { ActionTask(this, 23, platform, row).invoke() }
            rows.addView(row.root)
        }
    }

    /**
     * Signs [platform] out (app.dashboard.SwitchCallback kind 3's YouTube and Kick steps): YouTube's stored sign-in
     * (the sheet's is AppAuth's) is revoked and forgotten, Kick's tokens are dropped with its saved user; then
     * [onSignedOut].
     */
    suspend fun signOut(platform: Platform) {
        val users = accountViewModel().twitchAuth.saveAccountManager
        if (platform == Platform.YOUTUBE) withContext(Dispatchers.IO) {
            val app = requireContext().applicationContext as Application
            flow(SplashFlowLambda.signOut(SessionComponent(app.component).newSession(), false)).collect {}
        }
        if (platform == Platform.KICK) {
            users.sharedPreferencesImp.prefs.edit().remove("KEY_KICK_ACCESS_TOKEN").remove("KEY_KICK_REFRESH_TOKEN").apply()
            users.guestUser = null
        }
        onSignedOut(platform)
    }

    /** After a sign-out: the platform's saved user is dropped, so that no later load brings it back, and the rows are bound again. */
    fun onSignedOut(platform: Platform) {
        viewLifecycleOwner.lifecycleScope.launch {
            accountViewModel().clearUserForPlatform(platform.toPlatformType())
            bindAccounts()
        }
    }

    /** The signed-in Facebook accounts the lives can go to, to pick another (AccountListDialog). */
    fun switchFacebookAccount() {
        AccountListDialog().show(parentFragmentManager, "DialogListFbAccount")
    }

    fun openCustomRtmp() {
        requestSignIn("CUSTOM_RTMP_SERVER")
        dismissAllowingStateLoss()
    }

    private fun requestSignIn(server: String) {
        MenuPresenter.sendResult(MenuPresenter.bundleOf("SERVER" to server), this, "MANAGE_ACCOUNT_REQUEST")
    }

}

/** The sheet's layout (sheet_account): its views are looked up by id. */
private fun inflateSheet(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ViewBinding {
    val root = inflater.inflate(R.layout.sheet_account, parent, attach)
    return ViewBinding { root }
}
