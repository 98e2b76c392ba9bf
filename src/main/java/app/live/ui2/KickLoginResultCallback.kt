package app.live.ui2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.kick.Success
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Kick sign-in's answer on the Kick camera screen (app.dispatch7.ListenerAdapter's kind 27): only RESULT_OK
 * with an intent signs in (the code is exchanged and the user stored); the channel is then loaded again, while a
 * failed sign-in is told as a stream result is.
 */
class KickLoginResultCallback(private val activity: KickCameraLiveActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        activity.lifecycleScope.launch {
            val signIn = withContext(Dispatchers.IO) { activity.viewModel.kickRepository.signIn(data) }
            if (signIn is Success<*>) {
                activity.snackbar?.dismiss()
                KickInfoLoader(activity, 0).invoke(this)
            } else {
                activity.handleStreamResult(signIn)
            }
        }
    }
}
