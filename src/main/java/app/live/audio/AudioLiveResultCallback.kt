/*
 * Handles two kinds of activity result for the audio live screen, chosen by the kind passed in.
 * Kind 0 reads the result as a Boolean grant, and any other kind reads it as an ActivityResult
 * from a picker. A grant calls setPipEnabled(true) and a denial shows a toast; a successful pick
 * becomes a file whose absolute path is saved to preferences, then passed to loadCover.
 */
package app.live.audio

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moloco.sdk.internal.publisher.h0_2
import app.graphics.blend.ToastHelper

class AudioLiveResultCallback(
    private val activity: AudioLiveActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Camera permission request
            0 -> {
                // The cast throws if kind 0 is paired with a contract whose result is not a
                // Boolean, and it sits outside any try block.
                val granted = result as Boolean
                if (granted) {
                    activity.setPipEnabled(true)
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.permission_camera_denied))
                }
            }
            // Cover image selection; the chosen file path is stored and shown
            else -> {
                val activityResult = result as ActivityResult
                // Any result code other than RESULT_OK, such as a cancelled pick, changes nothing.
                if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
                    try {
                        val uri = activityResult.data?.data
                        if (uri != null) {
                            val file = h0_2.A(activity, uri, "audio_cover")
                            val path = file?.absolutePath
                            if (path != null) {
                                val editor = activity.prefs.prefs.edit()
                                editor.putString("audio_live_cover_path", path)
                                editor.apply()
                                activity.loadCover(path)
                            }
                        }
                    } catch (ex: Exception) {
                        // Exceptions from resolving, saving or loading the cover are reported here
                        // and not rethrown.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }
        }
    }
}
