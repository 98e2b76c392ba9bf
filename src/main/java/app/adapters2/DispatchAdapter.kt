package app.adapters2

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * A failure listener by kind; kind 24 is the selfie segmenter's (app.livestream.frame.LiveCameraPresenter): a
 * failed frame is recorded, and the task's complete listener frees the processor for the next one.
 */
class DispatchAdapter(val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
