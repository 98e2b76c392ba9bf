package app.live.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.ToastHelper
import app.kick.Success
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The go-live tab's screen results, by [kind] (its launchers in order): 0 the RTMP preset screen
 * (saved: the custom RTMP live goes on; removed: the row is signed out), 1 YouTube's sign-in,
 * 2 Twitch's in-app sign-in page and 5 its browser sign-in (the redirect holds the token), 3 the
 * live setup and 4 the settings (the rows are refreshed), 6 Restream's, 7 Kick's.
 */
class GoLiveResultCallback(
    private val fragment: GoLiveFragment,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        when (kind) {
            0 -> {
                fragment.refreshPlatformStatus()
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.kickPending = true
                    fragment.onPlatformClick(PlatformModel("CUSTOM_RTMP_SERVER"))
                }
            }
            1 -> if (result.resultCode == Activity.RESULT_OK && data != null) {
                fragment.liveModeViewModel.handleYouTubeLogin(data)
            }
            2, 5 -> if (result.resultCode == Activity.RESULT_OK && data != null) signInTwitch(data)
            6 -> if (result.resultCode == Activity.RESULT_OK && data != null) {
                fragment.liveModeViewModel.handleRestreamLogin(data)
            }
            7 -> if (data != null) signInKick(data)
            else -> fragment.refreshPlatformStatus()
        }
    }

    private fun signInTwitch(data: Intent) {
        fragment.lifecycleScope.launch {
            fragment.liveModeViewModel.twitchAuth.handleRedirect(data).collect { SignInResultLambda(it as DataResult<*>, fragment).invoke() }
        }
    }

    private fun signInKick(data: Intent) {
        fragment.lifecycleScope.launch {
            val reply = withContext(Dispatchers.IO) { fragment.kickViewModel.kickRepository.signIn(data) }
            val user = (reply as? Success<*>)?.value as? UserModel
            if (user != null) {
                fragment.kickViewModel.state.value = kick.KickUserState(user)
                fragment.updatePlatformUser(user)
            } else {
                ToastHelper.showToast(fragment, fragment.getString(R.string.kick_sign_in_failed))
            }
        }
    }
}
