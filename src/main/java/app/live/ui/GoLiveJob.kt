package app.live.ui

import analytics.logEvent
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import app.home.PlatformDataItem
import app.live.dialog2.PlatformEvent
import app.live.dialog2.StreamTypeDialog
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The go-live tab's coroutines on its view's lifecycle, chosen by [kind]: 1 launches the sign-in
 * intents its view model emits (YouTube's, after the account-type sheet); 2 to 7 follow the
 * sign-in results of YouTube, Facebook (3 also runs the Facebook logins the login-method sheet
 * asks for), Twitch, Kick, Restream and the custom RTMP destination into the platform rows (a signed-in user
 * also tells the platform list, PlatformEvent.LoggedIn); 11 runs the platform list's sign-in requests
 * (YouTube's account choice, the others as the MANAGE_ACCOUNT_REQUEST result); 9 follows the account sync (the profile refresh), the rows without a user
 * showing "loading" while it runs; 10 refreshes every row from the signed-in users.
 */
class GoLiveJob(
    private val fragment: GoLiveFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.liveModeViewModel
        when (kind) {
            1 -> viewModel.intentChannel.collect { fragment.accountSetupLauncher.launch(it) }
            2 -> viewModel.youTubeResultChannel.collect { onSignIn(it) }
            3 -> {
                scope.launch {
                    viewModel.facebookResultChannel.collect { result ->
                        // No user after a sign-out (the account sheet's last account removed).
                        if (result.isSuccess && result.getOrNull() == null) {
                            fragment.logoutPlatform("FACEBOOK_SERVER")
                        } else {
                            onSignIn(result)
                        }
                    }
                }
                viewModel.facebookLoginChannel.collect { loginFacebook(it) }
            }
            4 -> viewModel.twitchResultChannel.collect { onSignIn(it) }
            5 -> viewModel.kickResultChannel.collect { result -> result?.let { onSignIn(it) } }
            6 -> viewModel.restreamResultChannel.collect { onSignIn(it) }
            7 -> viewModel.rtmpResultChannel.collect { result ->
                // A saved destination shows on the custom RTMP row; a removed one signs it out.
                if (result.getOrNull() == true) {
                    viewModel.rtmpRepository.getCustomRtmpUser()?.let { fragment.updatePlatformUser(it) }
                        ?: fragment.logoutPlatform("CUSTOM_RTMP_SERVER")
                }
            }
            9 -> {
                if (viewModel.accountSync.isBusy()) setSyncing(true)
                viewModel.accountSyncChannel.collect {
                    setSyncing(false)
                    refreshRows()
                }
            }
            11 -> viewModel.platformRequests.collect { server ->
                if (server == "YOUTUBE_SERVER") {
                    StreamTypeDialog().show(fragment.requireActivity().supportFragmentManager, "")
                } else {
                    LiveSetupResultListener(fragment, 0).invoke("MANAGE_ACCOUNT_REQUEST", bundleOf("SERVER" to server))
                }
            }
            else -> refreshRows()
        }
    }

    /**
     * The Facebook login of the login-method sheet: the profile and the pages the lives go to
     * are asked for together; the signed-in user is then loaded and goes on facebookResultChannel.
     */
    private fun loginFacebook(behavior: LoginBehavior) {
        fragment.logEvent("login_initiated", "platform" to "facebook")
        val callbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        loginManager.setLoginBehavior(behavior)
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                fragment.lifecycleScope.launch { loadFacebookUser() }
            }

            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                ToastHelper.showToast(fragment, fragment.getString(R.string.sign_in_failed))
            }
        })
        loginManager.logIn(fragment.requireActivity(), callbackManager, FACEBOOK_PERMISSIONS)
    }

    private suspend fun loadFacebookUser() {
        val viewModel = fragment.liveModeViewModel
        viewModel.facebookManager.fetchFacebookUserInfo().flowOn(Dispatchers.IO).collect { result ->
            when (result) {
                is DataResult.Success<*> -> {
                    val user = result.value as? UserModel
                    viewModel.facebookManager.setFacebookUser(user)
                    user?.let { viewModel.liveAccounts.value = listOf(it) }
                    viewModel.facebookResultChannel.emit(Result.success(user))
                }
                is DataResult.Error -> viewModel.facebookResultChannel.emit(Result.failure(IllegalStateException(result.message)))
                else -> Unit
            }
        }
    }

    /** A failed sign-in says so; a signed-in user goes on its platform's row. */
    private fun onSignIn(result: Result<UserModel?>) {
        result.onSuccess { user ->
            user?.let {
                fragment.updatePlatformUser(it)
                fragment.liveModeViewModel.platformEvent.tryEmit(PlatformEvent.LoggedIn)
            }
        }
            .onFailure { ToastHelper.showToast(fragment, fragment.getString(R.string.sign_in_failed)) }
    }

    /** Rows without a user show the account loading while [syncing]. */
    private fun setSyncing(syncing: Boolean) {
        val adapter = fragment.adapter
        adapter.currentList.forEachIndexed { index, item ->
            val platform = (item as? PlatformDataItem)?.platform ?: return@forEachIndexed
            if (platform.user == null && platform.syncing != syncing && platform.name in SYNCED_PLATFORMS) {
                platform.syncing = syncing
                adapter.notifyItemChanged(index)
            }
        }
    }

    /** Each signed-in platform's row shows its user, the others are signed out. */
    private fun refreshRows() {
        val viewModel = fragment.liveModeViewModel
        val users = mapOf(
            "YOUTUBE_SERVER" to viewModel.getYouTubeUser(),
            "FACEBOOK_SERVER" to viewModel.getFacebookUser(),
            "TWITCH_SERVER" to viewModel.getTwitchUser(),
            "RESTREAM_SERVER" to viewModel.getRestreamUser(),
            "KICK_SERVER" to fragment.kickViewModel.state.value.user,
            "CUSTOM_RTMP_SERVER" to viewModel.rtmpRepository.getCustomRtmpUser(),
        )
        // The Facebook account sheet lists the signed-in Facebook account.
        viewModel.liveAccounts.value = listOfNotNull(users["FACEBOOK_SERVER"])
        val adapter = fragment.adapter
        adapter.currentList.forEachIndexed { index, item ->
            val platform = (item as? PlatformDataItem)?.platform ?: return@forEachIndexed
            if (platform.name in users && platform.user != users[platform.name]) {
                platform.user = users[platform.name]
                adapter.notifyItemChanged(index)
            }
        }
    }

    companion object {
        private val FACEBOOK_PERMISSIONS = listOf(
            "public_profile",
            "pages_show_list",
            "pages_read_engagement",
            "pages_manage_posts",
            "pages_read_user_content",
            "business_management",
        )
        private val SYNCED_PLATFORMS = setOf("YOUTUBE_SERVER", "FACEBOOK_SERVER", "TWITCH_SERVER", "RESTREAM_SERVER", "KICK_SERVER")
    }
}
