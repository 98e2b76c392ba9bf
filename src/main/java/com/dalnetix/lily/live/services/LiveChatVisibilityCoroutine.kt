/*
 * Runs one of eighteen short UI or ad-state updates, chosen by caseIndex, each applying a single
 * boolean to a target object held in mService. The object behaves as a two-argument suspend
 * lambda: invoke builds a fresh copy through create, then runs invokeSuspend on that copy right
 * away. create decides, per case, whether the first argument becomes the copy's flag, becomes its
 * target, or is ignored. No branch suspends, so every call finishes synchronously and returns
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.res.Configuration
import android.view.View

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.utils.Log

import databinding.ActivityAudioLiveStreamBinding as AudioLiveBinding
import app.binding.CameraLiveBinding
import app.binding.LivePlayerBinding

import kotlin.coroutines.Continuation
import r50.h_2 as SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One suspend lambda class shared by several call sites; caseIndex selects the body that runs.
class LiveChatVisibilityCoroutine(
    mService: Any?,
    flag: Boolean,
    completion: Continuation<*>?,
    val caseIndex: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * The target and the boolean are mutable so that create can overwrite one of them on a new
     * copy without touching the instance it was called on.
     */
    var mService: Any? = null
    var flag: Boolean = false

    /**
     * The constructor parameters share the property names, so the assignments must use this to
     * reach the properties.
     */
    init {
        this.mService = mService
        this.flag = flag
    }

    /**
     * Used by cases that need only a target; flag starts false and is set later by create when the
     * case takes it from the argument.
     */
    constructor(mService: Any?, completion: Continuation<*>?, caseIndex: Int) :
            this(mService, false, completion, caseIndex)

    /**
     * Fixes caseIndex to 8, so the activity branch runs.
     */
    constructor(flag: Boolean, activity: Activity, completion: Continuation<*>?) :
            this(activity, flag, completion, 8)

    /**
     * Fixes caseIndex to 13 with no target; create supplies the target afterwards from the lambda
     * argument.
     */
    constructor(flag: Boolean, completion: Continuation<*>?) :
            this(null, flag, completion, 13)

    /**
     * Each case casts mService to its own type, so a mismatched caseIndex and target fails with
     * ClassCastException before any work happens.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if a failed result was delivered; invoke always passes success, so this only
        // matters when resumed from elsewhere.
        result.throwOnFailure()
        when (caseIndex) {
            // Refreshes state first and shows the chat overlay only when flag is true; false
            // leaves the overlay as it is.
            0 -> {
                val service: LiveStreamService = mService as FacebookService
                service.refreshState()
                if (flag) {
                    service.showChatOverlay()
                }
                return Unit
            }

            1 -> {
                val service: LiveStreamService = mService as YouTubeService
                service.refreshState()
                if (flag)
                    service.showChatOverlay()
                else {
                    // The overlay root is removed only while attached, so calling this twice does
                    // not try to remove a detached view.
                    if (service.requireChatOverlay().root.isAttachedToWindow) {
                        service.overlayWindowManager().removeView(service.requireChatOverlay().root)
                        service.chatOverlay = null
                    }
                    // Resets the counter and notifies only when it was nonzero, so a counter
                    // already at 0 triggers no change callback.
                    val counter = service.chatCounter
                    if (counter.count != 0) {
                        counter.count = 0
                        service.onChatCounterChanged()
                    }
                    service.chatFetcher?.cancel()
                    service.setChatOverlayShown(false)
                }
                return Unit

            }

            // Foreground true records the time and may resume; false replaces any pending
            // background job with a new one.
            2 -> {
                val appodealTracker = mService as com.appodeal.ads.t1_2
                val scopeHolder = appodealTracker.b
                val isForeground = flag
                logInternal("AdLifecycleTracker", "Application state changed: foreground=${isForeground}")

                if (isForeground) {
                    appodealTracker.e = System.currentTimeMillis()
                    // getAndSet(false) returns the previous value and clears it, so the resume
                    // work runs once per pending resume even if foreground is reported repeatedly.
                    if (appodealTracker.h.getAndSet(false)) {
                        Log.log("SDK", "Resume")
                        AppodealAnalytics.internalEvent(com.appodeal.ads.adapters.applovin_max.a(18))

                        com.appodeal.ads.m1_2.i.value.forEach {
                            it.x()
                        }
                        // Launched with argument 1 in the scope taken from the tracker; the
                        // background path below uses argument 0.
                        scopeHolder.launch(
                            block = (com.appodeal.ads.e1_2(appodealTracker, null, 1) as suspend CoroutineScope.() -> Unit),
                        )
                    }
                } else {
                    // The previous job is cancelled before the new one is stored in d, so only the
                    // latest background transition keeps a running job.
                    appodealTracker.d?.cancel()

                    appodealTracker.d = scopeHolder.launch(
                        context = kotlinx.coroutines.Dispatchers.Default,
                        block = (com.appodeal.ads.e1_2(appodealTracker, null, 0) as suspend CoroutineScope.() -> Unit),
                    )
                }
                return Unit
            }

            // Logs the result, resets h, hands the status to the callback d, then releases the
            // stored web view.
            3 -> {
                val consentForm = mService as com.appodeal.consent.form.n_2
                val tag = consentForm.b
                val status = flag
                com.facebook.appevents.m_2.O(
                    6, "[$tag] - onConsentFormDismissed called with result: $status", null
                )
                consentForm.h.a(null)
                consentForm.d.invoke(status)
                // The web view is passed to d only when present; g is cleared either way so it is
                // not released twice.
                val webView = consentForm.g
                if (webView != null)
                    consentForm.d(webView)
                consentForm.g = null
                return Unit
            }

            // Cases 4 and 5 forward the visibility to a different field of their owner, with null
            // as the first argument.
            4 -> {
                val owner = mService as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b0_2
                val visible = flag
                owner.b.j(null, visible)
                return Unit
            }

            5 -> {
                val owner = mService as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c0_2
                val visible = flag
                owner.x.j(null, visible)
                return Unit
            }

            // Builds a script call; for flag true the string is mraidbridge.setIsViewable(true).
            6 -> {

                val owner = mService as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.l
                val viewable = flag
                owner.h.h("mraidbridge.setIsViewable(" + viewable + ")")
                return Unit
            }

            7 -> {
                val creative =
                    mService as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a
                val viewable = flag
                creative.e.q("mraidbridge.setIsViewable($viewable)")
                return Unit
            }

            // Nothing happens for false; create copies flag unchanged for this case, so it stays
            // as given to the constructor.
            8 -> {
                val activity = mService as Activity
                if (flag) k.a.g(activity)
                return Unit
            }

            9 -> {
                val player = mService as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.j_2
                val visible = flag
                player.b(visible)
                return Unit
            }

            10 -> {
                val linearRenderer =
                    mService as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2
                val mTracker = linearRenderer.i
                val mViewManager = linearRenderer.y
                val isVisible = flag
                // Visible sends the event list in f, hidden sends the list in e; either is skipped
                // when null.
                if (isVisible) {
                    val events = mViewManager.f
                    if (events != null) mViewManager.k.a(events, null, linearRenderer.B, mTracker)
                } else {
                    val events = mViewManager.e
                    if (events != null) mViewManager.k.a(events, null, linearRenderer.B, mTracker)
                }
                return Unit

            }

            // requireViewById throws if ivChat is missing from the root layout, rather than
            // returning null.
            11 -> {
                val activity: FacebookVideoLiveActivity = mService as FacebookVideoLiveActivity
                activity.showLiveState()
                (activity.binding as LivePlayerBinding).rootLayout.requireViewById<View>(R.id.ivChat).visibility =
                    if (flag) View.VISIBLE else View.GONE
                return Unit
            }

            12 -> {
                val activity: YouTubeVideoLiveActivity = mService as YouTubeVideoLiveActivity
                activity.showLiveState()
                (activity.binding as LivePlayerBinding).rootLayout.requireViewById<View>(R.id.ivChat).visibility =
                    if (flag) View.VISIBLE else View.GONE
                return Unit
            }

            13 -> {
                (mService as p30.c_2).f.a(
                    m30.u_2.c,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.q_2(flag, 1)
                )
                return Unit
            }

            // Resets the go-live button to its start text and refreshes viewer views before
            // applying the chat visibility and enabled state.
            14 -> {
                val activity: FacebookAudioLiveActivity = mService as FacebookAudioLiveActivity
                activity.showGoLiveButton(R.string.start_live)
                activity.updateViewerViews()
                (activity.binding as AudioLiveBinding).ivChat.visibility =
                    if (flag) View.VISIBLE else View.GONE
                activity.setChatEnabled(flag)
                return Unit
            }

            15 -> {
                val activity: YouTubeAudioLiveActivity = mService as YouTubeAudioLiveActivity
                activity.showGoLiveButton(R.string.start_live)
                activity.updateViewerViews()
                (activity.binding as AudioLiveBinding).ivChat.visibility =
                    if (flag) View.VISIBLE else View.GONE
                activity.setChatEnabled(flag)
                return Unit
            }

            // Both the chat box and the header chat icon follow flag, using GONE so hidden views
            // take no space.
            16 -> {
                val mActivity: FacebookCameraLiveActivity =
                    mService as com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
                mActivity.showLiveState()
                val mBinding: CameraLiveBinding = mActivity.binding
                mBinding.chatBox.visibility = if (flag) View.VISIBLE else View.GONE
                mBinding.headerView.ivChat.visibility = if (flag) View.VISIBLE else View.GONE

                return Unit
            }

            else -> {
                // Covers caseIndex 17 and any value not matched above.
                val mActivity: YouTubeCameraLiveActivity =
                    mService as com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
                mActivity.showLiveState()
                val mBinding: CameraLiveBinding = mActivity.binding
                mBinding.chatBox.visibility = if (flag) View.VISIBLE else View.GONE
                mBinding.headerView.ivChat.visibility = if (flag) View.VISIBLE else View.GONE
                // Only the input matching the current orientation is changed; INVISIBLE keeps its
                // layout space, unlike the GONE used above.
                if (mActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    mBinding.headerView.tvChatInput.visibility = if (flag) View.VISIBLE else View.INVISIBLE
                else mBinding.headerView.edtChatInput.visibility = if (flag) View.VISIBLE else View.INVISIBLE
                return Unit
            }
        }

    }

    /**
     * Builds the copy that invoke runs, so each call works on fresh state taken from this instance
     * plus value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            // value must be a Boolean here; for example, value true on a case 4 instance yields a
            // copy whose flag is true.
            2, 4, 5, 7, 6, 10 -> LiveChatVisibilityCoroutine(
                mService,
                flag,
                completion,
                caseIndex
            ).also { it.flag = value as Boolean }

            8 -> LiveChatVisibilityCoroutine(mService, flag, completion, caseIndex)

            // The copy keeps this flag, and its target comes from the argument, because the
            // constructor it uses leaves mService null.
            13 -> LiveChatVisibilityCoroutine(flag, completion).also { it.mService = value }

            else -> LiveChatVisibilityCoroutine(mService, flag, completion, caseIndex)
        } as Continuation<Unit>
    }

    /**
     * p2 must be a Continuation or the cast throws; the returned value is whatever invokeSuspend
     * returns, Unit on every path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            // p1 is cast to Boolean here before create, matching the cases whose flag comes from
            // the argument.
            5, 6, 7, 10, 4, 2 -> (create(
                p1 as Boolean, p2 as Continuation<*>
            ) as LiveChatVisibilityCoroutine).invokeSuspend(Result.success(Unit))

            13 -> (create(
                p1, p2 as Continuation<*>
            ) as LiveChatVisibilityCoroutine).invokeSuspend(Result.success(Unit))

            else -> (create(
                p1,
                p2 as Continuation<*>
            ) as LiveChatVisibilityCoroutine).invokeSuspend(Result.success(Unit))
        }
    }
}
