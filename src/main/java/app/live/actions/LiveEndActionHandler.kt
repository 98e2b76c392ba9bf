/*
 * Handles the actions offered after a live camera session ends, the results of a ban-user request,
 * cancellation of a scheduled report, and sign-out completion, all in one class. Which role an
 * instance serves depends on the constructor that built it, because the host and data fields hold
 * different types per constructor. Each callback casts those fields to the types its own
 * constructor stored. Calling a callback on an instance built by another constructor therefore
 * throws ClassCastException.
 */
package app.live.actions

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import com.dalnetix.lily.live.model.ErrorObject
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Preconditions
import app.ui6.ConfigClickListener
import io.reactivex.rxjava3.disposables.Disposable
import app.items.ItemCallback
import app.toast.Toasts as MessageHelper
import io.reactivex.rxjava3.core.SingleObserver
import app.recording.state.RecordingPart
import app.network2.HttpResponse
import app.ads.tasks.GenericDialogClickListener
import java.util.concurrent.ScheduledFuture

class LiveEndActionHandler : OnCompleteListener<Any>, SingleObserver<Any>,
    ItemCallback {
    /**
     * Needs the activity constructor with a CameraLiveActivity, and the source string goes into
     * the analytics event. The part's URI is put as the extra directly, while onItemSelect puts
     * its string form.
     */
    public override fun onItemRemove(part: RecordingPart) {
        val cameraActivity = host as CameraLiveActivity
        Analytics.logEvent(cameraActivity, "end_live_saved_action", "action" to "edit", "source" to (data as String?))
        cameraActivity.startActivity(Intent(cameraActivity, VideoEditToolsActivity::class.java).putExtra("extra_video_uri", part.uri))
    }

    override fun onItemSelect(part: RecordingPart) {
        val cameraActivity = host as CameraLiveActivity
        Analytics.logEvent(cameraActivity, "end_live_saved_action", "action" to "watch", "source" to (data as String?))
        val uri = part.uri
        cameraActivity.startActivity(Intent(cameraActivity, VideoPlayerActivity::class.java).putExtra("extra_video_uri", uri.toString())
            .putExtra("extra_video_name", part.displayName))
    }

    /**
     * A null rank logs the action as shorts with rank 0, and any other rank logs highlight with
     * that rank, so rank 2 logs highlight and 2. requireNotNull throws IllegalArgumentException
     * when the part has no URI, after the event is already logged.
     */
    public override fun onItemPlay(part: RecordingPart, position: Long?, rank: Int?) {
        val cameraActivity = host as CameraLiveActivity
        Analytics.logEvent(
            cameraActivity, "end_live_saved_action",
            "action" to (if (rank == null) "shorts" else "highlight"),
            "rank" to (rank ?: 0),
            "source" to (data as String?)
        )
        val uri = requireNotNull(part.uri)
        cameraActivity.startActivity(com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity.newIntent(cameraActivity, uri, position, "end_live_camera"))
    }

    // What these two hold depends on the constructor that was used.
    val host: Any?
    var data: Any? = null

    /**
     * Serves the item callbacks and also onSuccess and onError, which cast host to the activity
     * type they need and read data as a string.
     */
    constructor(activity: AppCompatActivity, source: String) {
        this.host = activity
        this.data = source
    }

    /**
     * Mode 0 is private mode. The editor is stored as data only when the preferences object is
     * non-null.
     */
    constructor(context: Context) {
        this.host = context.getSharedPreferences("nextgen_prefs_reporting", 0)
        if (this.host != null) {
            this.data = (this.host as SharedPreferences).edit()
        }
    }

    /**
     * Guava's checkNotNull throws NullPointerException with the given message if either argument
     * is null. cancel2 relies on this pairing.
     */
    constructor(serializeReportRunnable: SerializeReportRunnable?, scheduledFuture: ScheduledFuture<*>?) {
        this.host = Preconditions.checkNotNull(serializeReportRunnable, "runnable")
        this.data = Preconditions.checkNotNull(scheduledFuture, "future")
    }

    /**
     * data gets the dialog listener and host gets the sign-in client, and onComplete casts them in
     * exactly that arrangement.
     */
    constructor(clearTokenTask: GenericDialogClickListener, googleSignInClient: GoogleSignInClient) {
        this.data = clearTokenTask
        this.host = googleSignInClient
    }

    /**
     * Sets the runnable's cancelled flag first, then cancels the future with mayInterruptIfRunning
     * false, so a run already underway is not interrupted.
     */
    fun cancel2() {
        (this.host as SerializeReportRunnable).cancelled = true
        (this.data as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Runs whatever the task's outcome, and the revokeAccess task is not waited on. The stored
     * account is cleared before HomeActivity opens, and the current activity is then finished so
     * it leaves the back stack.
     */
    override fun onComplete(task: Task<Any>) {
        (host as GoogleSignInClient).revokeAccess()
        val clearTokenTask = data as GenericDialogClickListener
        val activity = (clearTokenTask.target as ConfigClickListener).activity
        activity.accountManager.account = null
        (clearTokenTask.target as ConfigClickListener).activity.startActivity(
            Intent(
                (clearTokenTask.target as ConfigClickListener).activity,
                HomeActivity::class.java
            )
        )
        (clearTokenTask.target as ConfigClickListener).activity.finish()
    }

    /**
     * Requires the activity constructor with a MultiStreamActivity as host.
     */
    override fun onError(e: Throwable) {
        MessageHelper.showError(host as MultiStreamActivity, "Failed :" + e.message)
    }

    /**
     * Nothing is kept from the subscription, so the request cannot be disposed from here.
     */
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * On success, data is shown before the banned text. Otherwise error code 401 prompts a new
     * login, and any other code gives a generic ban failure. A missing error or message makes the
     * !! operators throw, and a wrong error object type fails its cast. The catch turns those
     * cases into a Failed message, but the two casts before the try are not covered.
     */
    override fun onSuccess(result: Any) {
        val apiError = result as HttpResponse
        val coordinator = host as MultiStreamActivity
        try {
            if (apiError.isSuccess()) {
                MessageHelper.showInfo(coordinator, "${data as String?} ${coordinator.getString(R.string.banned_message)}")
            } else {
                val errorCode = apiError.error!!.errorCode
                val errorResponse = apiError.error!!.errorObject() as ErrorObject?
                val errorMessage = errorResponse!!.message
                if (errorCode == 401) {
                    MessageHelper.showError(coordinator, "Permission error, you need to login again : $errorMessage")
                } else {
                    MessageHelper.showError(coordinator, "Ban User Failed :$errorMessage")
                }
            }
        } catch (e: Exception) {
            MessageHelper.showError(coordinator, "Failed :" + e.message)
        }

    }
}
