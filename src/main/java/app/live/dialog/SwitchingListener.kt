/*
 * Implements many callback interfaces in one listener class, where the integer kind picks the
 * branch to run and target is cast to the type that branch expects, so a kind and target that
 * don't match throw ClassCastException. RTMP connection events are passed on to the FlvMuxer's own
 * connectionListener. A failed connection first starts reconnect attempts on a background thread,
 * up to maxReconnectAttempts, and a success resets the attempt count. Platform-list clicks either
 * ask for account management or open follow-up dialogs, and close-button clicks report error code
 * 5 before closing. Result and cancel callbacks for the camera, recorder and live activities post
 * main-thread tasks, launch coroutines, or wake a thread waiting on CameraActivity.lock.
 */
package app.live.dialog

import ads.DispatchRunnable

import adview.AdPlayerView

import adviewerror.AdViewError

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log


import closing.CloseButtonListener

import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import com.dalnetix.lily.live.activities.camera.CameraActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import com.dalnetix.lily.live.model.PageFbAccount
import com.dalnetix.lily.live.model.PlatformModel
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import coroutines.CoroutineLauncher

import presenter.MenuPresenter

import impressions.ImpressionCallback

import io.bidmachine.iab.vast.activity.f_2

import app.discover.LiveSuspendTask

import mraid.MraidAdView

import app.live.menu.PageAccountsCallback

import app.live.ui.PageAccountCallback

import posting.PostedTask

import recording.RecordingTask

import results.ActionResult
import results.ActionResultListener

import rewardedads.RewardedAdHandler

import rewardedinterstitials.RewardedInterstitialHandler

import rtmp.RtmpConnectionListener
import muxer.FlvMuxer

import runnables.TaggedRunnable

import app.live.dialog2.PlatformListFragment
import app.live.dialog2.SelectMultiStreamDialogFragment
import app.live.dialog2.StreamTypeDialog

import vasterror.VastError

import viewclose.ViewCloseCallback

import app.home.PlatformClickListener
import androidx.lifecycle.lifecycleScope

/**
 * Shared listener whose behaviour is chosen by [kind]; [target] is the object it acts on.
 */
class SwitchingListener(@JvmField val target: Any?, val kind: Int) : ImpressionCallback,
    PageAccountCallback, CloseButtonListener, ActionResultListener, ViewCloseCallback, RtmpConnectionListener,
    PlatformClickListener, OnUserEarnedRewardListener {

    /**
     * Every RTMP callback ignores kind and needs target to be an FlvMuxer.
     */
    override fun onDisconnect() {
        ((target as FlvMuxer).connectionListener as RtmpConnectionListener).onDisconnect()
    }

    override fun onItemClick(model: PlatformModel) {
        // Kind 8 means target is a PlatformListFragment; any other kind treats target as a
        // SelectMultiStreamDialogFragment.
        when (kind) {
            8 -> {
                val fragment = target as PlatformListFragment
                // Facebook, Twitch and Restream send a "MANAGE_ACCOUNT_REQUEST" result whose
                // SERVER key names the platform, but only when no user is stored for it.
                // CUSTOM_RTMP_SERVER always opens account management, and any other name does
                // nothing.
                when (model.name) {
                    "FACEBOOK_SERVER" -> if (fragment.viewModel.getFacebookUser() == null) {
                        MenuPresenter.sendResult(
                            MenuPresenter.bundleOf("SERVER" to "FACEBOOK_SERVER"),
                            fragment,
                            "MANAGE_ACCOUNT_REQUEST"
                        )
                    }
                    "TWITCH_SERVER" -> if (fragment.viewModel.getTwitchUser() == null) {
                        MenuPresenter.sendResult(
                            MenuPresenter.bundleOf("SERVER" to "TWITCH_SERVER"),
                            fragment,
                            "MANAGE_ACCOUNT_REQUEST"
                        )
                    }
                    "YOUTUBE_SERVER" -> if (fragment.viewModel.getYouTubeUser() == null) {
                        // YouTube without a user opens StreamTypeDialog rather than sending the
                        // account request.
                        StreamTypeDialog().show(fragment.requireActivity().supportFragmentManager, "")
                    }
                    "RESTREAM_SERVER" -> if (fragment.viewModel.getRestreamUser() == null) {
                        MenuPresenter.sendResult(
                            MenuPresenter.bundleOf("SERVER" to "RESTREAM_SERVER"),
                            fragment,
                            "MANAGE_ACCOUNT_REQUEST"
                        )
                    }
                    "CUSTOM_RTMP_SERVER" -> fragment.openManageAccount()
                }
            }
            else -> {
                val dialog = target as SelectMultiStreamDialogFragment
                // The multi-stream dialog is dismissed before the platform list is shown, and
                // allowing state loss means the dismiss does not throw if the activity state was
                // already saved.
                dialog.dismissAllowingStateLoss()
                PlatformListFragment().show(dialog.requireActivity().supportFragmentManager, "DialogManageAccount")
            }
        }
    }

    override fun onCloseClicked() {
        // Kind 3 uses an AdPlayerView, kind 5 an MraidAdView, and any other kind an f_2, all with
        // the same code 5 "Close button clicked" error.
        when (kind) {
            3 -> {
                val view = target as AdPlayerView
                val error = AdViewError(5, "Close button clicked")
                // The tracker and listener may be null; the error is tracked first, then reported,
                // then onClosed is called.
                view.eventTracker?.trackError(error)
                view.listener?.onError(error)
                view.listener?.onClosed()
            }
            5 -> {
                val view = target as MraidAdView
                val error = VastError(5, "Close button clicked")
                view.tracker?.trackError(error)
                view.listener?.onError(view, error)
                view.listener?.onClosed(view)
            }
            else -> {
                val activity = target as f_2
                activity.m(activity.w, activity.u, VastError(5, "Close button clicked"))
            }
        }
    }

    /**
     * Showing the close button triggers nothing.
     */
    override fun onCloseShown() {
    }

    override fun onConnectionSuccess() {
        val publisher = target as FlvMuxer
        // The count is reset so a later drop gets the full retry budget: with a maximum of 3, two
        // failed retries followed by a success put it back to 0.
        publisher.reconnectAttempts = 0
        (publisher.connectionListener as RtmpConnectionListener).onConnectionSuccess()
    }

    override fun onItemSelected(model: PlatformModel) {
        when (kind) {
            8 -> {
                // Kind 8 runs the interface's default first and then, for Facebook only, opens the
                // list dialog.
                super<PlatformClickListener>.onItemSelected(model)
                if (model.name == "FACEBOOK_SERVER") {
                    (target as PlatformListFragment).showListDialog()
                }
            }
            else -> super<PlatformClickListener>.onItemSelected(model)
        }
    }

    override fun onResult(result: ActionResult?) {
        when (kind) {
            // Kind 4 needs a non-null result, because !! throws on null, and posts
            // DispatchRunnable tag 25 to the main thread only for code 0.
            4 -> if (result!!.code() == 0) {
                Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 25))
            }
            12 -> {
                val activity = target as RecorderAudioLiveActivity
                // Kind 12 passes the result, tag 6, to a LiveSuspendTask launched with the audio
                // recorder activity's lifecycleScope.
                CoroutineLauncher.launch(activity.lifecycleScope, null, null, LiveSuspendTask(result, activity, null, 6), 3)
            }
            13 -> {
                val lock = CameraActivity.lock
                // The flag is set and notifyAll is called while holding the monitor, so a thread
                // waiting on CameraActivity.lock wakes and sees isStopComplete true; calling
                // notifyAll outside the lock would throw IllegalMonitorStateException.
                synchronized(lock) {
                    CameraActivity.isStopComplete = true
                    (lock as java.lang.Object).notifyAll()
                    Handler(Looper.getMainLooper()).post(PostedTask(this, 20))
                }
            }
            14 -> if (result!!.code() == 0) {
                Handler(Looper.getMainLooper()).post(PostedTask(this, 23))
            }
            15 -> {
                val activity = target as CameraLiveActivity
                // Kind 15 accepts null; only code 0 stops streaming, returns result -1
                // (Activity.RESULT_OK) with IS_PAUSE_STREAM true, and finishes.
                if (result != null && result.code() == 0) {
                    activity.stopStreaming(null)
                    val intent = Intent()
                    intent.putExtra("IS_PAUSE_STREAM", true)
                    activity.setResult(-1, intent)
                    activity.finish()
                }
            }
            else -> {
                // Any other kind uses a RecorderCameraLiveActivity and task tag 18.
                val activity = target as RecorderCameraLiveActivity
                CoroutineLauncher.launch(activity.lifecycleScope, null, null, LiveSuspendTask(result, activity, null, 18), 3)
            }
        }
    }

    /**
     * Forwards the impression only if the wrapper has a listener set.
     */
    override fun onImpression() {
        (target as BannerAdWrapper).impressionListener?.onImpression()
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // Kind 10 uses a RewardedAdHandler and any other kind a RewardedInterstitialHandler; the
        // RewardItem itself is not passed on.
        if (kind == 10) {
            (target as RewardedAdHandler).callback.onUserEarnedReward()
        } else {
            (target as RewardedInterstitialHandler).callback.onUserEarnedReward()
        }
    }

    override fun onCancelled(result: ActionResult?) {
        when (kind) {
            // Kinds 4 and 12 ignore cancellation.
            4, 12 -> return
            13 -> {
                val lock = CameraActivity.lock
                // Cancellation in kind 13 still marks the stop complete and wakes the waiter, but
                // unlike onResult it posts no follow-up task.
                synchronized(lock) {
                    CameraActivity.isStopComplete = true
                    (lock as java.lang.Object).notifyAll()
                }
            }
            // Kinds 14 and 15 ignore cancellation, and any other kind launches RecordingTask tag 8
            // with the recorder activity's lifecycleScope.
            14, 15 -> {
            }
            else -> CoroutineLauncher.launch(
                (target as RecorderCameraLiveActivity).lifecycleScope,
                null,
                null,
                RecordingTask(2, null, 8),
                3
            )
        }
    }

    /**
     * The chosen account is not read; the dialog is dismissed and the live starts on the prompt's
     * liveServer.
     */
    override fun onPageAccountSelected(account: PageFbAccount) {
        val prompt = target as PageAccountsCallback
        val activity = prompt.activity
        activity.dialogHelper?.dismiss()
        activity.startSelectedLive(prompt.liveServer)
    }

    override fun onAuthError() {
        ((target as FlvMuxer).connectionListener as RtmpConnectionListener).onAuthError()
    }

    override fun onConnectionFailed(avjmRtmpPublishErrorCode: String) {
        val publisher = target as FlvMuxer
        val url = publisher.url
        // Retry on a background thread while attempts remain and no retry is already running
        if (publisher.connection != null &&
            url != null &&
            publisher.reconnectAttempts < publisher.maxReconnectAttempts &&
            publisher.reconnecting.compareAndSet(false, true)
        ) {
            // The count is raised before the thread starts, so the log line and the next failure
            // check both see the new value.
            publisher.reconnectAttempts++
            publisher.connected = false
            Log.w(
                "SrsFlvMuxer",
                "connection failed ($avjmRtmpPublishErrorCode), reconnect attempt ${publisher.reconnectAttempts}/${publisher.maxReconnectAttempts}"
            )
            // The retry runs on its own named thread carrying the url, and the return keeps this
            // failure from reaching the outer listener while a retry is pending.
            Thread(TaggedRunnable(13, this, url), "SrsFlvMuxer-reconnect").start()
            return
        }
        // Reached when there is no connection or url, the attempts are used up, or another retry
        // holds the flag. For example, with 3 of 3 attempts used and no retry running, the failure
        // is forwarded, while a failure that arrives during a running retry is dropped.
        if (!publisher.reconnecting.get()) {
            (publisher.connectionListener as RtmpConnectionListener).onConnectionFailed(avjmRtmpPublishErrorCode)
        }
    }
}
