/*
 * Routes each ActivityResult from a sign-in flow to GoLiveFragment, and the mode picks which flow
 * it is. Results become UserModel objects that are stored and added through addAccount, or raw
 * result intents passed to handleLoginResult under a platform name. Wherever a coroutine is
 * launched, the code reads viewLifecycleOwner, which throws if the fragment has no view at that
 * moment.
 */
package app.live.ui

import android.accounts.AccountManager
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.model.UserModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.launch

class SignInResultHandler(
    private val fragment: GoLiveFragment,
    private val mode: Int,
) : h.a<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                // Any result code other than RESULT_OK and 2 is ignored in mode 0.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // kickPending is set before the launch, so it is already true when
                        // openPlatformLogin runs.
                        fragment.kickPending = true
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.openPlatformLogin("CUSTOM_RTMP_SERVER")
                        }
                    }
                    // For result code 2, a stored RTMP user is added if one exists; otherwise the
                    // same login opens directly, without a coroutine.
                    2 -> {
                        val user = fragment.getLiveModeViewModel().rtmpRepository.getUser()
                        if (user != null) {
                            fragment.addAccount(user)
                        } else {
                            fragment.openPlatformLogin("CUSTOM_RTMP_SERVER")
                        }
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // In mode 1, a successful Google sign-in yields a YouTube UserModel, with
                    // empty strings for a missing name or email.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    try {
                        val account = task.getResult(ApiException::class.java)
                        val userModel = UserModel(
                            platformName = "YOUTUBE_SERVER",
                            name = account.displayName ?: "",
                            profilePic = account.photoUrl?.toString(),
                            email = account.email ?: "",
                        )
                        // The user is stored on the YouTube account manager before addAccount and
                        // refreshAccounts run.
                        fragment.getLiveModeViewModel().youTubeRepository.accountManager.user = userModel
                        fragment.addAccount(userModel)
                        fragment.refreshAccounts()
                    } catch (_: ApiException) {
                        // On an ApiException, the code falls back to the system account chooser
                        // limited to Google accounts; the same intent is used when the result was
                        // not OK.
                        fragment.youtubeAccountLauncher.a(
                            AccountManager.newChooseAccountIntent(
                                null, null, arrayOf("com.google"), true, null, null, null, null
                            ),
                            null,
                        )
                    }
                } else {
                    fragment.youtubeAccountLauncher.a(
                        AccountManager.newChooseAccountIntent(
                            null, null, arrayOf("com.google"), true, null, null, null, null
                        ),
                        null,
                    )
                }
            }
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Mode 2 adds the Twitch user and the restream user, each only when present,
                    // so one result can add both.
                    fragment.getLiveModeViewModel().getTwitchUser()?.let { fragment.addAccount(it) }
                    fragment.getLiveModeViewModel().restreamUser?.let { fragment.addAccount(it) }
                }
            }
            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Mode 3 reads the chosen account name from the authAccount extra used by
                    // AccountManager; with no extra, nothing happens.
                    val email = result.data?.getStringExtra("authAccount")
                    email?.let {
                        val userModel = UserModel(
                            platformName = "YOUTUBE_SERVER",
                            name = it.split("@").firstOrNull(),
                            profilePic = null,
                            email = it,
                        )
                        fragment.getLiveModeViewModel().youTubeRepository.accountManager.user = userModel
                        fragment.addAccount(userModel)
                        fragment.refreshAccounts()
                    }
                }
            }
            4 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // Modes 4 to 6 pass the result intent on under their platform name,
                            // but only for RESULT_OK with non-null data.
                            fragment.handleLoginResult("YOUTUBE_WITH_PHONE_SERVER", data)
                        }
                    }
                }
            }
            5 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.handleLoginResult("FACEBOOK_SERVER", data)
                        }
                    }
                }
            }
            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.handleLoginResult("TWITCH_SERVER", data)
                        }
                    }
                }
            }
            else -> {
                // Any mode above 6 is treated as the form login and needs RESULT_OK with non-null
                // data.
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.handleLoginResult("GOOGLE_FORM_SERVER", data)
                    }
                }
            }
        }
    }
}
