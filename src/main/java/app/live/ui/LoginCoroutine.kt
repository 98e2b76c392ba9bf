/*
 * Routes signed-in user models into per-platform fields, starts sign-in for a chosen platform, and
 * clears platform state on logout. Incoming models are sorted by their type constant, so each
 * model fills exactly one field. The YouTube logout also removes reminders, images and stored
 * preference entries for every scheduled broadcast before the shared logged-out handler runs.
 * Facebook login builds a fresh callback manager for each launch and requests a fixed permission
 * list in one call.
 */
package app.live.ui

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ads.callbacks.RenlaRixInterstitialListener
import app.analytics.Analytics
import app.config.AppConstants
import app.platforms.LoginPlatforms
import app.schedule.ReminderScheduler
import app.storage.ScheduleStore
import com.dalnetix.lily.live.model.UserModel
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

class GoLiveFragment : Fragment() {

    /**
     * Update a single platform's user information from [u]
     */
    private fun updatePlatformUser(u: UserModel) {
        // A type that matches no branch changes nothing. Each match overwrites only its own field,
        // so a model of fbPageType replaces facebookPage but leaves facebookUser as it was.
        when (u.type) {
            AppConstants.googleAccountType -> {
                youtubeUser = u
            }
            AppConstants.fbAccountType -> {
                facebookUser = u
            }
            AppConstants.fbPageType -> {
                facebookPage = u
            }
            AppConstants.fbGroupType -> {
                facebookGroup = u
            }
            AppConstants.youtubeChannelType -> {
                youtubeChannel = u
            }
            AppConstants.twitchAccountType -> {
                twitchUser = u
            }
            AppConstants.twitchChannelType -> {
                twitchChannel = u
            }
            AppConstants.appcastAccountType -> {
                appcastUser = u
            }
            AppConstants.triohclAccountType -> {
                triohclUser = u
            }
        }
    }

    /**
     * Starts the sign-in flow for [platform].
     */
    private fun startPlatformLogin(platform: String) {
        // Any platform other than YOUTUBE or INTENT_LOGIN does nothing here, and no analytics
        // event is logged for it.
        if (platform == LoginPlatforms.YOUTUBE) {
            Analytics.logEvent(this, "login_initiated", "platform" to "youtube")
            googleSignInLauncher.launch(liveModeViewModel.googleAuth.signInClient.signInIntent)
        } else if (platform == LoginPlatforms.INTENT_LOGIN) {
            // A launch failure here is reported to the user with a short message.
            try {
                // If the fragment has no context when the launch fails, the error is dropped
                // without a toast.
                platformLoginLauncher.launch(liveModeViewModel.loginIntent())
            } catch (e: Exception) {
                // Launch failures are shown to the user
                context?.let { ctx ->
                    Toast.makeText(ctx, "Unable to open sign-in", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Each branch runs its own cleanup first, and then onPlatformLoggedOut runs for every platform
     * string, including ones with no branch.
     */
    private fun logoutPlatform(platform: String) {
        when (platform) {
            "FACEBOOK_SERVER" -> {
                facebookAccountDialog = null
            }
            "YOUTUBE_SERVER" -> {
                // Cancel reminders for all scheduled broadcasts before resetting state
                context?.let { ctx ->
                    for (scheduled in ScheduleStore.getAll(ctx)) {
                        // The value of buildLink() is the key for cancelling reminders and also
                        // for the matching entry in "scheduled_broadcasts", so the same broadcast
                        // is cleared in both places.
                        ReminderScheduler.cancelReminders(ctx, scheduled.buildLink())
                        ReminderScheduler.deleteEntryImage(scheduled)
                        val appCtx = ctx.applicationContext
                        // apply() writes in the background, and one entry is removed for each
                        // scheduled broadcast.
                        appCtx.getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
                            .edit().remove(scheduled.buildLink()).apply()
                    }
                }
            }
        }
        // This runs only after the loop above, so the logged-out handling sees reminders already
        // cancelled.
        onPlatformLoggedOut(platform)
    }

    private val fbPermissions = listOf(
        "pages_show_list",
        "pages_read_engagement",
        "pages_manage_posts",
        "pages_read_user_content",
        "business_management"
    )

    /**
     * Launcher for Facebook Login (Profile + Pages).
     * Uses LoginManager to request combined permissions.
     */
    private fun launchFacebookLogin(option: com.facebook.login.o_2) {
        Analytics.logEvent(this, "login_initiated", "platform" to "facebook")
        // A new CallbackManager is made on each launch. The same instance is passed to
        // registerCallback and to logIn, so the login result reaches the listener registered here.
        val callbackManager = CallbackManager.Factory.create()
        com.facebook.appevents.i_2.d0(requireContext(), option)
        val loginManager = LoginManager.getInstance()

        // Register the callback
        loginManager.registerCallback(callbackManager, RenlaRixInterstitialListener(this, 14, callbackManager, false))

        // Request combined permissions
        loginManager.logIn(this, callbackManager, fbPermissions)
    }

}
