/*
 * Puts many unrelated callback and helper roles into one class, where the constructor picks the
 * object held in target and kind picks a branch when one method serves two roles. Listener methods
 * pass codec, ad, network-init, rewarded, interstitial and bitrate events on to the held codec,
 * callback or activity. Helper methods build views for the camera screen, keep a map of event
 * sessions, or settle a vector of suspended requests. Each instance fits one role, and calling a
 * method meant for another target fails with ClassCastException. Methods that touch the session
 * map are synchronized on the instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ads.bridge

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Shader
import android.graphics.Typeface
import android.media.MediaCodec
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import ads.animation.CoroutineTaskRunner
import animation.FloatAnimations
import androidx.compose.animation.core.FloatAnimationSpec as FloatSpec
import androidx.compose.animation.core.FloatSpringSpec as SpringFloatSpec
import codec.InputBufferQueue
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.main.MainActivity
import com.dalnetix.lily.live.activities.screens.TwicthScreenActivity
import com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.ironsource.IronSourceNetwork
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.advertising.g_2
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.AttributionIdentifiers
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.jaredrummler.materialspinner.MaterialSpinner
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.OnMBMediaViewListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.k_2
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import com.unity3d.ironsourceads.InitListener
import constraints.VersionConstraint
import androidx.compose.runtime.collection.MutableVector as ObjectVector
import androidx.media3.decoder.CryptoInfo as CryptoInfoHolder
import graphics.ShaderSource
import com.facebook.appevents.AppEventsLogger
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.text.Charsets
import kotlinx.coroutines.CancellableContinuation
import app.live.ui.LiveListFragment
import app.ui6.StringHelpers
import network.RequestHandle
import player.ErrorListener
import requests.PendingRequest
import selection.SpinnerListener
import streaming.BitrateListener
import com.facebook.AccessTokenCache.SharedPreferencesTokenCachingStrategyFactory as TokenCachingStrategyFactory
import app.ui.ViewStyles
import versioning.Version
import spinneritems.spinnerItemEquals

/**
 * Shared callback and helper implementation: [kind] selects the behaviour
 * where it differs and [target] holds the object the calls work on.
 */
@Suppress("UNCHECKED_CAST")
class AdBridge : InputBufferQueue, ShaderSource, InterstitialCallbacks, FloatAnimations,
    BitrateListener, ErrorListener, InitListener, OnMBMediaViewListener,
    RewardedAd.RewardedAdListener, OnSuccessListener<Any?>, SpinnerListener, VersionConstraint {
    /**
     * Branch selector read by onBitrateChanged (28 versus the rest), onExitFullscreen (9 does
     * nothing) and toString (27 prints a version bound); the constructors also set 0, 1, 4, 6, 11,
     * 13, 16 and 17.
     */
    @JvmField
    val kind: Int
    /**
     * Object that every method casts to the type it needs, such as MediaCodec, a session HashMap,
     * a request vector or an activity, so an instance works only with the methods that match what
     * it holds.
     */
    @JvmField
    var target: Any? = null

    companion object {
        @JvmField
        var instance: AdBridge? = null

        /** Returns the singleton, constructing it on first use. */
        @JvmStatic
        @Synchronized
        fun getInstance(): AdBridge {
            // The method is @Synchronized, so two threads calling it at once cannot both see null
            // and build two instances.
            if (instance == null) {
                // Kind 0 through the two-argument constructor leaves target null, so the singleton
                // cannot serve any method that casts target.
                instance = AdBridge(0, false)
            }
            return instance!!
        }
    }

    /**
     * withoutTarget is never read; the call only sets kind and leaves target null.
     */
    constructor(kind: Int, withoutTarget: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(function: g_2) {
        // Kind 11 pairs with onSuccess, which hands the AppSetIdInfo result to this target.
        kind = 11
        target = function
    }

    constructor(shader: Shader) {
        // getShader returns this same shader on every call.
        kind = 1
        target = shader
    }

    constructor(localAssetLoader: e_2, contentEncoder: TokenCachingStrategyFactory) {
        // Only the first argument becomes target, and wrapInFrame reads it for its script
        // contents.
        kind = 16
        val cssMarginHandler = k_2()
        target = localAssetLoader
    }

    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 13 and 17 falls into the else branch and holds SharedPreferences.
        when (kind) {
            // Map read and written by getOrCreateSession, getSessionFor, countEvents, getStateKeys
            // and addPersistedEvents.
            13 -> target = HashMap<AccessTokenAppIdPair, SessionEventsState>()
            // Starts with 16 null slots and size 0; cancelRequests and resumeAll read entries from
            // index 0 up to size.
            17 -> target = ObjectVector(arrayOfNulls<PendingRequest>(16), 0)
            else -> {
                // Opens the private preferences file named by the string below through the
                // Facebook SDK's application context, so the SDK must be initialized first.
                val sharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                val tokenCachingStrategyFactory = TokenCachingStrategyFactory()
                target = sharedPreferences
            }
        }
    }

    constructor(ctx: CameraLiveActivity) {
        kind = 6
        target = ctx
    }

    constructor(value: Float) {
        kind = 4
        // With FloatSpringSpec the first positional argument is the damping ratio; the animation
        // stops once it is within 0.01 of its target.
        target = SpringFloatSpec(value, visibilityThreshold = 0.01f)
    }

    /**
     * The offset is always 0, so data must start at the beginning of the codec's input buffer at
     * that index.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun waitUntilQueueingComplete() = Unit

    /** Injects the MRAID scripts and wraps the ad markup in a sandboxed iframe. */
    fun wrapInFrame(html: String): String {
        // The mraid.js and mraid-bridge.js contents come from the held loader by file name.
        val handler = target as e_2
        val mraidJs = handler.c("mraid.js")
        val mraidBridgeJs = handler.c("mraid-bridge.js")
        val processedHtml = k_2.a(html)
        // Inlines the script only where the markup has this exact tag text; any other spelling or
        // attributes leave the external reference unchanged.
        val injectedHtml = processedHtml.replace(
            "<script src=\"mraid.js\"></script>",
            "<script>" + mraidJs + "</script>",
        )
        // Encodes with NO_PADDING, so trailing '=' characters are left off the data URI.
        val base64Html =
            Base64.encodeToString(
                injectedHtml.trimIndent().toByteArray(Charsets.UTF_8),
                Base64.NO_PADDING,
            )

        // The bridge script runs in the outer page, while the ad runs inside the iframe with
        // scripts and same-origin access allowed by the sandbox.
        return """
            <script>$mraidBridgeJs</script>
            <iframe id="adFrame"
                style="width:100vw; height:100vh; border:none;"
                src="data:text/html;base64,$base64Html"
                sandbox="allow-scripts allow-same-origin"
            >
            </iframe>
        """.trimIndent()
    }

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents) {
        // Pairs for which getOrCreateSession returns null are skipped, and their events are
        // dropped.
        for ((accessTokenAppIdPair, events) in persistedEvents.entrySet()) {
            val session: SessionEventsState = getOrCreateSession(accessTokenAppIdPair) ?: continue
            for (event in events) {
                session.addEvent(event)
            }
        }
    }

    /**
     * Passes the framework CryptoInfo held in the media3 holder, with offset 0 as in
     * queueInputBuffer.
     */
    override fun queueSecureInputBuffer(index: Int, crypto: CryptoInfoHolder, presentationTimeUs: Long, flags: Int) {
        (target as MediaCodec).queueSecureInputBuffer(index, 0, crypto.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    override fun getShader(verticalTile: Boolean): Shader = target as Shader

    override fun flush() = Unit

    fun cancelRequests(exception: CancellationException) {
        // Cast unchecked; entries are read from content up to size, not past it.
        val vector = target as ObjectVector<PendingRequest>
        val size = vector.size
        // Copies the continuations before cancelling any, because cancelling is expected to remove
        // entries from the vector, as the check below requires; walking the live vector while it
        // shrinks would skip entries.
        val continuations = arrayOfNulls<CancellableContinuation<*>>(size)
        for (i in 0 until size) {
            continuations[i] = (vector.content[i] as PendingRequest).continuation
        }
        for (i in 0 until size) {
            continuations[i]!!.cancel(exception)
        }
        // Throws IllegalStateException if any request is still in the vector after all
        // continuations were cancelled.
        check(vector.isEmpty()) { "uncancelled requests present" }
    }

    /**
     * Every index gets the same spring spec.
     */
    override fun get(index: Int): FloatSpec = target as SpringFloatSpec

    fun createLayout(): LinearLayout {
        val layout = LinearLayout(target as CameraLiveActivity)
        layout.orientation = LinearLayout.VERTICAL
        // Adds only 12 dp of top padding, turned into pixels for the held activity.
        layout.setPadding(0, dpToPx(12.0f), 0, 0)
        return layout
    }

    override fun onModeSelected(spinner: MaterialSpinner, index: Int) {
        val activity = target as MainActivity

        when {
            // Labels that match none of the three cases keep the current icon but are still saved
            // below.
            spinner.spinnerItemEquals(index, "CAMERA LIVE") ->
                activity.iconView.setImageResource(R.drawable.ic_videocam_32)
            spinner.spinnerItemEquals(index, "SCREEN LIVE") ->
                activity.iconView.setImageResource(R.drawable.ic_cast)
            spinner.spinnerItemEquals(index, "MP4 FILE LIVE") ->
                activity.iconView.setImageResource(R.drawable.ic_movie)
        }

        // Saves the chosen item's text under LIVE_MODE; apply() writes to disk asynchronously.
        activity.preferences.edit().putString("LIVE_MODE", spinner.getItems<Any>()[index].toString()).apply()
    }

    override fun onBitrateChanged(bitrate: Int) {
        when (kind) {
            28 -> {
                StringHelpers.logWithPrefix(bitrate, "new bitrate :", "Bitrate")
                val activity = target as TwicthScreenActivity
                // Kind 28 accepts a new bitrate only if it is at least half of the configured rate
                // times 1000; with videoBitrate 4000 the floor is 2,000,000, so 1,500,000 is
                // logged but not applied.
                if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) {
                    activity.streamer.setBitrate(bitrate)
                }
            }
            else -> {
                StringHelpers.logWithPrefix(bitrate, "new bitrate adapter:", "Bitrate")
                val activity = target as YoutubeScreenTokenActivity
                // Other kinds use a sixth instead: with videoBitrate 4000, integer division gives
                // 4,000,000 / 6 = 666,666, so 700,000 is applied.
                if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 6) {
                    activity.streamController.setBitrate(bitrate)
                }
            }
        }
    }

    /**
     * Uses the held CameraLiveActivity as context, so only kind 6 instances can build views.
     */
    fun dpToPx(dp: Float): Int = ViewStyles.dpToPx(dp, target as CameraLiveActivity)

    @Synchronized
    fun getSessionFor(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? =
        (target as HashMap<AccessTokenAppIdPair, SessionEventsState>)[accessTokenAppIdPair]

    @Synchronized
    fun countEvents(): Int {
        var total = 0
        for (session in (target as HashMap<AccessTokenAppIdPair, SessionEventsState>).values) {
            total += session.accumulatedEventCount
        }
        return total
    }

    @Synchronized
    fun getOrCreateSession(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        // Unchecked cast to the kind 13 map.
        val stateMap = target as HashMap<AccessTokenAppIdPair, SessionEventsState>
        var session = stateMap[accessTokenAppIdPair]
        if (session == null) {
            val applicationContext = FacebookSdk.getApplicationContext()
            // With no attribution identifiers no session is made and the method returns null, so
            // callers must allow for null.
            val identifiers = AttributionIdentifiers.getAttributionIdentifiers(applicationContext)
            if (identifiers != null) {
                session = SessionEventsState(identifiers, AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext))
            }
        }
        if (session == null) return null

        // Stores the session even when it was already present, which leaves the map unchanged.
        stateMap[accessTokenAppIdPair] = session
        return session
    }

    override fun onClick(ad: RewardedAd) {
        (target as UnifiedRewardedCallback).onAdClicked()
    }

    override fun onDismiss(ad: RewardedAd) {
        (target as UnifiedRewardedCallback).onAdClosed()
    }

    override fun onDisplay(ad: RewardedAd) {
        (target as UnifiedRewardedCallback).onAdShown()
    }

    override fun onEnterFullscreen() = Unit

    override fun onError(e: Exception) {
        (target as RequestHandle).listener?.onRequestFail(e)
    }

    /**
     * Kind 9 ignores the event; other kinds restore the player activity from fullscreen.
     */
    override fun onExitFullscreen() {
        when (kind) {
            9 -> Unit
            else -> {
                val activity = target as FacebookPlayerActivity
                activity.isFullscreen = false
                // Clears and hides the fullscreen host, then releases the orientation lock so the
                // system picks it again.
                activity.binding.fullscreenHost.removeAllViews()
                activity.binding.fullscreenHost.visibility = View.GONE
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                // Asks the root view to dispatch window insets again so the normal layout sets its
                // system-bar padding.
                ViewCompat.requestApplyInsets(activity.binding.root)
            }
        }
    }

    /**
     * The error is tagged MyTargetRewarded with no extra details.
     */
    override fun onFailedToShow(ad: RewardedAd) {
        (target as UnifiedRewardedCallback)
            .onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback("MyTargetRewarded", null))
    }

    override fun onFinishRedirection(campaign: Campaign, url: String?) {
        (target as UnifiedNativeCallback).onAdClicked()
    }

    override fun onInitFailed(error: IronSourceError) {
        // Stores false in the object from IronSourceNetwork.b() before the listener is told, and
        // onInitSuccess stores true the same way.
        IronSourceNetwork.b().set(false)
        (target as AdNetworkInitializationListener).onInitializationFailed(IronSourceNetwork.mapError(error.errorCode))
    }

    override fun onInitSuccess() {
        IronSourceNetwork.b().set(true)
        (target as AdNetworkInitializationListener).onInitializationFinished()
    }

    override fun onInterstitialClicked() = Unit

    override fun onInterstitialClosed() {
        val activity = target as ShortsEditorActivity
        activity.interstitialShown = false
        // Removing the callbacks stops later interstitial events from reaching this bridge.
        Appodeal.setInterstitialCallbacks(null)
        val pending = activity.pendingResult
        if (pending != null) {
            // Clear the pending result before showing it, so a repeated callback cannot show the
            // same result twice.
            activity.pendingResult = null
            CoroutineTaskRunner.showResult(activity, pending.first as String)
        }
    }

    override fun onInterstitialExpired() = Unit

    override fun onInterstitialFailedToLoad() = Unit

    override fun onInterstitialLoaded(isPrecache: Boolean) = Unit

    override fun onInterstitialShowFailed() {
        val activity = target as ShortsEditorActivity
        activity.interstitialShown = false
        // A show failure shows the pending result in the same way as a normal close.
        Appodeal.setInterstitialCallbacks(null)
        val pending = activity.pendingResult
        if (pending != null) {
            activity.pendingResult = null
            CoroutineTaskRunner.showResult(activity, pending.first as String)
        }
    }

    override fun onInterstitialShown() = Unit

    override fun onLoad(ad: RewardedAd) {
        (target as UnifiedRewardedCallback).onAdLoaded()
    }

    override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
        val callback: UnifiedAdCallback = target as UnifiedRewardedCallback
        // Logs the network's message and code, then reports the failure with no error object.
        callback.printError(error.message, error.code)
        callback.onAdLoadFailed(null)
    }

    override fun onRedirectionFailed(campaign: Campaign?, url: String?) = Unit

    override fun onReward(reward: Reward, ad: RewardedAd) {
        (target as UnifiedRewardedCallback).onAdFinished()
    }

    override fun onStartRedirection(campaign: Campaign?, url: String?) = Unit

    /**
     * Any result that is not an AppSetIdInfo makes the cast throw.
     */
    override fun onSuccess(result: Any?) {
        (target as g_2).a(result as AppSetIdInfo)
    }

    override fun onVideoAdClicked(campaign: Campaign?) = Unit

    override fun onVideoStart() = Unit

    @Synchronized
    fun getStateKeys(): Set<AccessTokenAppIdPair> {
        // Returns the map's live key view rather than a copy, so later additions show up in it.
        return (target as HashMap<AccessTokenAppIdPair, SessionEventsState>).keys
    }

    fun createRow(text: String, view: TextView?): LinearLayout {
        val activity = target as CameraLiveActivity
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.HORIZONTAL
        // 2 dp on the sides and 6 dp at the bottom, no top padding.
        layout.setPadding(dpToPx(2.0f), 0, dpToPx(2.0f), dpToPx(6.0f))
        // Width 0 with weight 1 lets the text fill the space the optional view does not use at its
        // natural width.
        layout.addView(
            ViewStyles.createDefaultTextView(activity, text),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f),
        )
        if (view != null) {
            layout.addView(view)
        }
        return layout
    }

    /** Reloads unless a load is still running. */
    fun retryLoad() {
        val fragment = target as LiveListFragment
        // A null loadJob counts as not running, so the first call loads from nextPageToken.
        if (fragment.loadJob?.isActive != true) {
            fragment.loadBroadcasts(fragment.nextPageToken, false)
        }
    }

    override fun setParameters(params: Bundle) {
        (target as MediaCodec).setParameters(params)
    }

    override fun shutdown() = Unit

    override fun start() = Unit

    /**
     * Resumes each waiting continuation in vector order, then empties the vector so none is
     * resumed twice.
     */
    fun resumeAll() {
        val vector = target as ObjectVector<PendingRequest>
        for (index in 0 until vector.size) {
            (vector.content[index] as PendingRequest).continuation.resume(Unit)
        }
        vector.clear()
    }

    /**
     * For kind 27 a null Version means no lower bound, for example "1.2 or higher" against "any
     * version".
     */
    override fun toString(): String = when (kind) {
        27 -> {
            val version = target as Version?
            if (version == null) "any version" else "$version or higher"
        }
        else -> super.toString()
    }

    fun createLabel(color: Int, text: String): TextView {
        val view = TextView(target as CameraLiveActivity)
        view.text = text
        view.setTextColor(color)
        // Text size 13.5 in scaled pixels, made bold on the current typeface.
        view.textSize = 13.5f
        view.setTypeface(view.typeface, Typeface.BOLD)
        view.setPadding(dpToPx(12.0f), dpToPx(8.0f), dpToPx(12.0f), dpToPx(8.0f))
        // The 99 dp value is turned into whole pixels and then into a Float for createRoundedBox;
        // the 1.2 dp value is passed as whole pixels.
        view.background = ViewStyles.createRoundedBox(0, dpToPx(99.0f).toFloat(), dpToPx(1.2f), ViewStyles.accentOrange)
        return view
    }
}
