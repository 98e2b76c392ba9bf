// Stand-in for the Facebook login SDK's activity result callback (under a short name, R8-merged: kind 15 is the one
// called): hands the login screen's result to the callback manager under the login request code, then unregisters
// the one-shot launcher.
package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads.callbacks.MultiRoleHandler
import com.facebook.internal.CallbackManagerImpl
import holders.LauncherHolder

class LoginResultCallback(val kind: Int, val handler: MultiRoleHandler, val holder: LauncherHolder) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callbackManager = handler.secondary as com.facebook.internal.h_2
        callbackManager.onActivityResult(
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
            result.resultCode,
            result.data
        )
        holder.launcher?.unregister()
        holder.launcher = null
    }
}
