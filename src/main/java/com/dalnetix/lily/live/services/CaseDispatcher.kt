/*
 * Each call runs one fixed action of a DefaultRecorderService, chosen by kind, and returns either
 * a looked-up object or Unit. Kinds 0–7, 9, 13 and 18 return system services, an inflater, newly
 * inflated views or pixel sizes. The other kinds drive broadcasting: they stop sessions and
 * subscriptions, remove overlay views, report stream errors and start RxJava polling of live chat
 * and broadcast data. Several branches pass follow-up work to BaseLiveViewModel.runOnMainThread as
 * a new CaseDispatcher or StreamTask with another kind. A kind with no branch of its own, such as
 * 29 or a negative number, falls to the else branch, which does what 22 and 27 do.
 */
package com.dalnetix.lily.live.services

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.binding.TabBarMenuBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.screens.GalleryScreenActivity
import app.ads.tasks.DialogButtonListener
import app.effects.ValueMapper
import app.streaming.FunctionAdapter
import app.streaming.LiveGate
import app.streaming.Transformer
import app.graphics.blend.ToastHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Provides lazily created services, views and dimensions of [DefaultRecorderService],
 * or runs one of its actions, depending on [kind].
 */
class CaseDispatcher(val host: DefaultRecorderService, val kind: Int) : Function0<Any?> {

    /**
     * Nothing is cached here, so each call repeats the work; for example, kind 5 inflates a new
     * FrameLayout every time it runs.
     */
    override fun invoke(): Any? = when (this.kind) {
        0 -> host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        1 -> host.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        2 -> host.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        3 -> host.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        4 -> LayoutInflater.from(host)
        5 -> {
            val host1 = host
            // A null parent with attachToRoot false gives a detached FrameLayout whose root
            // layout_ attributes are ignored, so the caller has to add it to a window itself.
            val inflate = LayoutInflater.from(host1).inflate(R.layout.floating_action_button, null, false) as FrameLayout

            inflate
        }
        6 -> host.resources.getDimensionPixelSize(R.dimen.radius)
        7 -> host.resources.getDimensionPixelSize(R.dimen.floating_icon_size)
        8 -> {
            val host2 = host
            // Passes kind 17 (showProgressState) to the main thread before closing the session,
            // then disposes both polls that kind 25 starts.
            BaseLiveViewModel.runOnMainThread(CaseDispatcher(host2, 17))
            host2.streamSession?.close(ChatEventHandler(host2, 2))
            val closeSubscription = host2.youtubeSubscription
            if (closeSubscription != null) {
                closeSubscription.dispose()
            }
            host2.chatSubscription?.dispose()
            Unit
        }
        9 -> host.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        10 -> {
            host.stopRecording()
            Unit
        }
        11 -> {
            host.onStreamReady()
            Unit
        }
        12 -> {
            host.showProgressState()
            Unit
        }
        13 -> TabBarMenuBinding.inflate(host.layoutInflater)
        14 -> {
            val host3 = host
            host3.thumbnailNameView?.text = host3.getString(R.string.str_thumbnail)
            host3.thumbnailFile = null
            Unit
        }
        15 -> {
            val host4 = host
            if (host4.inputViewOrNull != null && host4.inputView.isAttachedToWindow) {
                host4.inputView.visibility = View.GONE
            }
            // Opens the gallery whether or not the input overlay was shown; checking
            // inputViewOrNull first means inputView is read only when it exists.
            BaseLiveViewModel.startActivityWithExtras(host4, GalleryScreenActivity::class.java, ValueMapper(20))
            Unit
        }
        16 -> {
            val host5 = host
            // This branch reads inputView with no null check. It removes the view only while
            // attached, because WindowManager throws IllegalArgumentException when asked to remove
            // a view it does not hold.
            if (host5.inputView.isAttachedToWindow) {
                host5.windowManager.removeViewImmediate(host5.inputView)
                (host5.lazyUnusedService.value as InputMethodManager).hideSoftInputFromWindow(host5.inputView.rootView.windowToken, 0)
            }
            Unit
        }
        17 -> {
            host.showProgressState()
            Unit
        }
        // The cast truncates toward zero: density 2.75 gives 2, and 0.75 gives 0.
        18 -> host.displayMetrics.density.toInt()
        19 -> {
            host.cameraView?.close()
            Unit
        }
        20 -> {
            val host6 = host
            // The caller must make sure cameraPreviewLayout is currently added to the window
            // manager. Afterwards the shown state and the front-camera icon are both reset to
            // false.
            host6.windowManager.removeViewImmediate(host6.cameraPreviewLayout)
            host6.onCameraShown(false)
            host6.updateFrontCameraIcon(false)
            Unit
        }
        21 -> {
            val locationAdapter = host.chatSession
            if (locationAdapter != null) {
                (locationAdapter.items as ArrayList<*>).clear()
                locationAdapter.notifyDataSetChanged()
            }
            Unit
        }
        22 -> {
            host.onBroadcastStarted()
            Unit
        }
        23 -> {
            host.showProgressState()
            Unit
        }
        24 -> {
            val host7 = host
            host7.onBroadcastStopped()
            // With no network, a dialog is shown. Otherwise the error state's message is toasted,
            // then its cause's localized message, then the generic error_message string. Example:
            // a message of "" and a cause message of "timeout" shows "timeout".
            if (!ToastHelper.isNetworkAvailable(host7)) {
                val string = host7.getString(R.string.check_network)
                val builder = AlertDialog.Builder(host7)
                builder.setMessage(string)
                builder.setCancelable(true)
                builder.setPositiveButton(host7.getString(R.string.ok),
                    DialogButtonListener(7)
                )
                val dialog = builder.create()
                // A dialog built on a service context has no activity window, so host's windowType
                // supplies the window type it is shown with.
                dialog.window?.setType(host7.windowType)
                dialog.show()
            } else {
                val authError = host7.streamSession?.getErrorState()?.getValue()?.message
                if (authError.isNullOrEmpty()) {
                    val streamError = host7.streamSession?.getErrorState()?.getValue()?.cause?.localizedMessage
                    if (streamError.isNullOrEmpty()) {
                        ToastHelper.show(
                            host7,
                            host7.getString(R.string.error_message)
                        )
                    } else {
                        ToastHelper.show(
                            host7,
                            host7.streamSession?.getErrorState()?.getValue()?.cause?.localizedMessage!!
                        )
                    }
                } else {
                    ToastHelper.show(
                        host7,
                        host7.streamSession?.getErrorState()?.getValue()?.message!!
                    )
                }
            }
            // Reset on both the offline path and the error path.
            host7.isRecordRunning = false
            Unit
        }
        25 -> {
            val host8 = host
            BaseLiveViewModel.runOnMainThread(StreamTask(host8, 4))
            // Completion handler shared by both polls; interval never completes, so it only runs
            // if the source ends some other way.
            val emptyAction = Action {}
            // Chat polling starts only when broadcastData carries a liveChatId.
            host8.broadcastData?.let { watchSession ->
                watchSession.youtubeEventData?.liveChatId?.let { liveChatId ->
                    val bs = host8.broadcastManager
                    // Because of observeOn, each chat result reaches this handler on the main
                    // thread and is cast to a List.
                    val onNext = ServiceCallbackHandler(host8)
                    // Polls the live chat every 30 seconds
                    // retry(Long.MAX_VALUE) resubscribes after any error, so one failed chat poll
                    // never ends polling; only disposing youtubeSubscription stops it.
                    val subscription = Observable.interval(30L, 30L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(FunctionAdapter(LiveGate(bs, liveChatId, 2), 28) as io.reactivex.rxjava3.functions.Function<Long, Observable<Any>>).retry(Long.MAX_VALUE).subscribe({ onNext.onChatMessages(it as List<*>) }, onNext::onError, emptyAction)
                    host8.youtubeSubscription = subscription
                }
            }
            // Runs apart from the chat poll: it starts whenever a broadcast id exists, even when
            // there is no liveChatId.
            host8.broadcastData?.youtubeEventData?.broadcast?.id?.let { broadcastId ->
                val broadcastManager = host8.broadcastManager
                val callback = ServiceCallbackHandler(host8)
                // Polls the broadcast's video after 30 seconds, then every 60 seconds
                // First tick after 30, then every 60; this also retries forever, so
                // chatSubscription must be disposed to stop it.
                val subscription = Observable.interval(30L, 60L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(FunctionAdapter(LiveGate(broadcastManager, broadcastId, 5), 28) as io.reactivex.rxjava3.functions.Function<Long, Observable<Any>>).retry(Long.MAX_VALUE).subscribe({ callback.onChatText(it as String) }, { Transformer(6).invoke(it) }, emptyAction)
                host8.chatSubscription = subscription
            }
            Unit
        }
        26 -> {
            val host9 = host
            // Kinds 26 and 28 differ only in the StreamTask kind queued afterward (5 versus 0).
            // The session is stopped only while recording is active.
            if (host9.isRecordingActive()) {
                host9.streamSession?.stop()
                host9.isRecordRunning = false
            }
            BaseLiveViewModel.runOnMainThread(StreamTask(host9, 5))
            Unit
        }
        27 -> {
            host.onBroadcastStarted()
            Unit
        }
        28 -> {
            val host10 = host
            if (host10.isRecordingActive()) {
                host10.streamSession?.stop()
                host10.isRecordRunning = false
            }
            BaseLiveViewModel.runOnMainThread(StreamTask(host10, 0))
            Unit
        }
        else -> {
            // Any kind without its own branch starts the broadcast, the same as kinds 22 and 27.
            host.onBroadcastStarted()
            Unit
        }
        }

}
