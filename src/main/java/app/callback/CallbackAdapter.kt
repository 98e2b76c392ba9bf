/*
 * One open class implements many unrelated listener interfaces and helper methods, and every
 * method works on one untyped delegate chosen by the constructor. Each method casts that delegate
 * to the type it needs, so the object the instance was built with decides which methods can be
 * called; any other method throws ClassCastException. Built with type 7, the delegate is a
 * MutableScatterMap that addScope, removeScope and removeScopeAll treat as a multimap, where each
 * key holds either one bare value or a MutableScatterSet of values. The remaining callbacks pass
 * events on to activities, dialogs, presenters, caches or a recording session.
 */
package app.callback

import android.app.Dialog
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.StatFs
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.fragment.app.FragmentResultListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.activities.camera.CameraActivity
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.services.PendingRunnable
import com.google.common.base.Preconditions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.accounts.ui.ChatMessageListener
import app.adcache.AdCache
import ui.action.AdEventType
import adload.AdLoadKey
import adload.AdLoadListener
import loaded.LoadedAd
import errors.AuthError
import app.background.ClimbParentHost
import bitrate.BitrateCallback
import bitrate.BitrateLogger
import app.camera.Camera2
import app.camera.CameraStateListener
import app.chat.ChatMenuClick
import app.completion.CompletionListener
import app.consent.AuthCallback
import countdown.CountdownListener
import app.encoder.BitrateResultListener
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import app.iaberror.IabError
import app.live.dialog2.YoutubeDeviceCodeDialog
import app.media.RecordingSession
import app.mraid.MraidPresenter
import app.storage.StorageSpaceStat
import app.vast.VastCallback
import app.vastrequest.VastRequest
import app.vastresult.VastResultListener
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

open class CallbackAdapter : CompletionListener, AuthCallback, CountdownListener, AdLoadListener, Function<Any, Any>,
    ChatMessageListener, FragmentResultListener, BitrateCallback, BitrateResultListener, CameraStateListener {

    override fun onComplete() {
        (delegate as AdEventSource).events.dispatch(AdEventType.OnComplete)
    }

    /**
     * StatFs reads the file system holding the delegate File. Any Throwable, including a failed
     * cast or a bad path, returns null instead of a stat.
     */
    fun getDiskSpace(): StorageSpaceStat? = try {
        with(StatFs((delegate as File).absolutePath)) {
            StorageSpaceStat(totalBytes, availableBytes)
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * Spreads a three-element array into the delegate Function3, so [a, b, c] becomes apply(a, b,
     * c). A wrong size fails the require with IllegalArgumentException, and a null element throws
     * NullPointerException at !! before the call.
     */
    override fun apply(t: Any): Any = (t as Array<*>).let {
        require(it.size == 3) { "Array of size 3 expected but got ${it.size}" }
        (delegate as Function3<Any, Any, Any, Any>).apply(it[0]!!, it[1]!!, it[2]!!)
    }

    /**
     * Add `value` under `key` in the map.
     */
    fun addScope(key: Any?, value: Any?) {
        val map = delegate as MutableScatterMap<Any?, Any?>
        map.compute(key) { _, v ->
            if (v == null) {
                // A key with no entry stores the value bare, without a set.
                value
            } else if (v is MutableScatterSet<*>) {
                // Third+ item added to the set; the entry for the key already exists.
                (v as MutableScatterSet<Any?>).add(value)
                // The same set instance is returned, so compute keeps it as the entry.
                v
            } else if (v !== value) {
                // Second item added. It needs to promote the set, because multiple values per key are
                // allowed.
                val set = MutableScatterSet<Any?>()
                // The existing value goes in first and the new one second. For example, key k
                // holding a becomes {a, b} after addScope(k, b). Whether to promote is decided by
                // identity (!==), not equals.
                set.add(v)
                set.add(value)
                set
            } else {
                // Second item added, but it is the first item for key. There is no need to make a set
                // then, because we treat it as a singular entry.
                v
            }
        }
    }

    /**
     * Removes the one instance of the specified value in the `key` set.
     *
     * If that value was the only one for that key, the key is completely removed.
     */
    fun removeScope(key: Any?, value: Any?): Boolean {
        val map = delegate as MutableScatterMap<Any?, Any?>
        // An absent key returns false at once and the map is not touched.
        val v = map[key] ?: return false
        return if (v is MutableScatterSet<*>) {
            val set = v as MutableScatterSet<Any?>
            val removed = set.remove(value)
            // A set emptied by this removal drops its key, so no empty set stays stored.
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            // A set left with one element is not turned back into a bare value. {a, b} minus b
            // stays the set {a}.
            removed
        } else if (v == value) {
            map.remove(key)
            true
        } else {
            false
        }
    }

    /**
     * Removes `scope` from the values of every key, dropping keys that are left without values.
     */
    fun removeScopeAll(scope: Any?) {
        (delegate as MutableScatterMap<Any?, Any?>).removeIf { _, v ->
            if (v is MutableScatterSet<*>) {
                // removeIf drops an entry when this returns true. A set is pruned and dropped only
                // once it is empty, and a bare value is dropped only if it is the same instance as
                // scope.
                val set = v as MutableScatterSet<Any?>
                set.remove(scope)
                set.isEmpty()
            } else {
                v === scope
            }
        }
    }

    override fun onMessageAction(item: LiveChatModel, target: View) {
        val activity = delegate as AudioLiveActivity
        val inflater = target.context
            .getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent ignores the root's layout params, so the popup size comes
        // from the WRAP_CONTENT values passed below.
        val popupView = inflater.inflate(R.layout.popup_window, null)
        val deleteMessage = popupView.findViewById<TextView>(R.id.tvDeleteMessage)!!
        val tvBanUser = popupView.findViewById<TextView>(R.id.tvBanUser)!!

        // The ban action is hidden when the message's isChatOwner() is true.
        if (item.isChatOwner()) {
            tvBanUser.visibility = View.GONE
        } else {
            tvBanUser.visibility = View.VISIBLE
        }

        val popupWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true)

        // Both actions share one ChatMenuClick type, told apart by index 0 for delete and 1 for
        // ban, and each gets the popup.
        deleteMessage.setOnClickListener(ChatMenuClick(popupWindow, activity, item, 0))
        tvBanUser.setOnClickListener(ChatMenuClick(popupWindow, activity, item, 1))
        popupWindow.showAsDropDown(target)

        popupView.setOnTouchListener(ClimbParentHost(popupWindow, 1))
    }

    /**
     * Stores the File from the result bundle as the activity's cover and shows its name. requestId
     * is not read.
     */
    override fun onFragmentResult(requestId: String, resultData: Bundle) {
        val activity = delegate as CameraActivity
        val resultCoverFile =
            resultData.getSerializable("COVER_FILE_RESULT_EXTRAS") as File?
        activity.coverFile = resultCoverFile
        if (resultCoverFile != null) {
            activity.displayNameText.text = resultCoverFile.name
        } else {
            // With no file in the bundle, the cover is cleared and the thumbnail string is shown.
            activity.displayNameText.text = activity.getString(R.string.str_thumbnail)
        }
    }

    override fun onResultCode(videoBitrate: Int) {
        (delegate as YoutubeStreamActivity).videoBitrate = videoBitrate
        BitrateLogger.log(videoBitrate, "new bitrate 1:", "Bitrate")
    }

    /**
     * A null delegate makes this do nothing. Otherwise the soft keyboard is hidden for the window
     * the View is attached to.
     */
    fun hideKeyboard() {
        (delegate as View?)?.apply {
            val imm =
                context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun setRecordingLimits(duration: Long, fileSize: Long) {
        val session = delegate as RecordingSession
        val limits = session.limits
        // Duration must be zero or more, or exactly this one negative constant. Any other negative
        // throws IllegalArgumentException before anything is written.
        Preconditions.checkArgument(duration >= 0L || duration == -9223372036854775807L)
        limits.durationUs = duration
        // Size must be positive or exactly -1, so 0 is rejected. This check runs after durationUs
        // is set, so a rejected size leaves the new duration in place.
        Preconditions.checkArgument(fileSize > 0L || fileSize == -1L, "Invalid file size = %s", fileSize)
        limits.fileSize = fileSize
        // checkNotNull throws NullPointerException when the session has no worker, after both
        // limits are stored.
        Preconditions.checkNotNull(session.worker).apply {
            prepare()
            handler.obtainMessage(4, 0, 0, null).sendToTarget()
        }
    }

    fun exitFullscreen() {
        val activity = delegate as TwitchPlayerActivity
        activity.isFullscreen = false
        (activity.binding.fullscreenHost as FrameLayout).removeAllViews()
        val fullscreenHost = activity.binding.fullscreenHost as FrameLayout
        fullscreenHost.visibility = View.GONE
        // isFullscreen is already false and the host is emptied and hidden before
        // currentPlayerLayout() is called to pick the layout.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity.updatePlayerLayout(activity.currentPlayerLayout())
    }

    fun handleVastError(request: VastRequest, error: IabError) {
        val callback = delegate as VastCallback
        // Error code 6 goes to onNoFill. Any other code passes the result of
        // io.sentry.config.a.L(error) to onError. The request argument is not read.
        if (error.code == 6) {
            (callback as VastResultListener).onNoFill()
        } else {
            val ex = io.sentry.config.a.L(error)
            (callback as VastResultListener).onError(ex)
        }
    }

    override fun onTokenReceived(`object`: JSONObject?) {
        val dialog = delegate as YoutubeDeviceCodeDialog
        try {
            // A null object or a missing token key throws inside the try. Instead of starting
            // anything, the user then sees a toast with the message and the exception goes to
            // Crashlytics.
            val accessToken = `object`!!.getString("access_token")
            val refreshToken = `object`.getString("refresh_token")
            Log.d("url_webview", "access token received")
            // The live screen opens in the mode saved under LIVE_MODE, or CAMERA LIVE when none is
            // saved.
            val userMode = dialog.prefs.getString("LIVE_MODE", "CAMERA LIVE")
            dialog.dismiss()
            dialog.startLiveScreen(accessToken, refreshToken, userMode)

        } catch (ex: Exception) {
            Toast.makeText(dialog.context, ex.message, Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun onBitrateChanged(bitrate: Int) {
        BitrateLogger.log(bitrate, "new bitrate :", "Bitrate")
        val activity: CameraActivity = delegate as TwitchStreamActivity
        // The configured videoBitrate is multiplied by 1000 and halved, all in Int arithmetic. A
        // config of 2500 gives a floor of 1,250,000, so a reported 1,000,000 is logged but not
        // applied.
        if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) {
            activity.cameraView.setVideoBitrate(bitrate)
        }
    }

    override fun onAuthError(error: AuthError) {
        val dialog: Dialog = delegate as YoutubeDeviceCodeDialog
        // Every auth error is recorded. A body containing authorization_pending shows the
        // enter-the-code hint, and any other body is shown as raw text.
        FirebaseCrashlytics.getInstance().recordException(error)
        if (error.errorBody.toString().contains("authorization_pending")) {
            Toast.makeText(dialog.context, R.string.enter_the_code, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(dialog.context, error.errorBody.toString(), Toast.LENGTH_LONG).show()
        }

    }

    override fun onAdLoaded() {
        // The ad is cached under the load key's id and replaces any earlier ad with that id. A
        // null id or ad makes ConcurrentHashMap throw NullPointerException.
        val entry = delegate as PendingRunnable
        ((entry.adCache as AdCache).ads as ConcurrentHashMap<Any?, Any?>)
            .put((entry.loadKey as AdLoadKey).id, entry.loadedAd as LoadedAd)
    }

    override fun onFinish() {
        (delegate as MraidPresenter).apply {
            // Each step is skipped when its controller or countdown view is null.
            controller?.mraidShowCloseButton()
            countdownView?.visibility = View.GONE
        }
    }

    override fun onTick(mills: Long) {
        (delegate as MraidPresenter).apply {
            // The progress is duration minus mills, narrowed to Int. Duration 5000 with mills 2000
            // gives setProgress(3000, 5000).
            countdownView?.setProgress((duration - mills).toInt(), duration)
        }
    }

    /**
     * Any object becomes the delegate, so the caller decides which methods are usable.
     */
    constructor(delegate: Any?) : super() {
        this.delegate = delegate
    }

    /**
     * Set once by whichever constructor ran and never reassigned.
     */
    val delegate: Any?

    constructor(callback: VastCallback) : super() {
        delegate = callback
    }

    constructor(type: Int) : super() {
        // Only type 7 builds the MutableScatterMap the scope methods cast to. Any other number
        // gives a HashMap.
        val delegateInit = if (type == 7) {
            MutableScatterMap<Any?, Any?>()
        } else {
            HashMap<Any, Any>()
        }
        delegate = delegateInit
    }

    override fun updateLiveState(camera2: Camera2?) {
        val activity = delegate as CameraLiveActivity
        // A null camera counts as inactive with orientation 0.
        val orientation = camera2?.getOrientation(activity) ?: 0
        val active = camera2 != null && camera2.isActive()
        activity.applyCameraState(orientation, active)
        // The switch is enabled exactly when no camera is active, the inverse of the flag passed
        // to applyCameraState.
        val show = !(camera2 != null && camera2.isActive())
        activity.setSwitchEnabled(show)
    }

    /**
     * Gives getDiskSpace the directory whose file system it measures.
     */
    constructor(targetDir: File) : super() {
        delegate = targetDir
    }

    fun focusView() {
        (delegate as View?)?.apply {
            // When isInEditMode or onCheckIsTextEditor() is true, the view requests focus and is
            // used itself. Otherwise the focused view in its root is used, falling back to the
            // android.R.id.content view.
            val view = (if (isInEditMode || onCheckIsTextEditor()) {
                requestFocus()
                this
            } else rootView.findFocus()) ?: rootView.findViewById<View>(android.R.id.content)
            // The keyboard is asked for only while the view's window has focus; without it nothing
            // is shown (as AndroidX's SoftwareKeyboardControllerCompat).
            if (view != null && view.hasWindowFocus()) {
                // Posting runs showSoftInput later on the view's queue, after the focus request
                // above.
                view.post { (view.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0) }
            }
        }
    }
}
