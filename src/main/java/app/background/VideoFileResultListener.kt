/*
 * Serves as both the fragment result listener and the activity result callback of the video file
 * live screen. A fragment result carries the chosen stream input, which is stored on the activity
 * and either starts live creation or resets the action label. An activity result carries the
 * picked video's URI, which is logged and then resolved to a file path in a coroutine.
 */
package app.background

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.dalnetix.lily.live.activities.videofile.getRealPathFromURIWithThumbFile
import com.dalnetix.lily.live.model.StreamInputModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.graphics.blend.ToastHelper
import kotlinx.coroutines.launch

/**
 * Receives the stream input chosen in the bottom sheet and the video file
 * picked by the user.
 */
class VideoFileResultListener(private val activity: VideoFileLiveActivity) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onFragmentResult(key: String, bundle: Bundle) {
                // A missing key, or a value of another type, gives null through the safe cast and
                // falls to the reset branch.
                val streamInputModel = bundle.getSerializable("STREAM_INPUT_DATA_KEY")
                    as? StreamInputModel
                // Stored even when null, so a dismissed choice clears any earlier input.
                activity.streamInput = streamInputModel
                if (streamInputModel != null) {
                    activity.createLive(streamInputModel)
                } else {
                    activity.setLiveAction(R.string.create_live)
                }
            }

    override fun onActivityResult(result: ActivityResult) {
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        val uri = result.data?.data
                        uri?.let {
                            Analytics.logEvent(activity, "video_file_selected", "platform" to activity.platformName())
                            // The try only guards launching; an exception thrown inside
                            // getRealPathFromURIWithThumbFile surfaces in the coroutine, not in
                            // this catch.
                            activity.lifecycleScope.launch {
                                it.getRealPathFromURIWithThumbFile(activity)
                            }
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Falls back to the literal text "failed" when the exception has no
                        // message.
                        ToastHelper.showToast(activity, e.message ?: "failed")
                    }
                }
            }

}
