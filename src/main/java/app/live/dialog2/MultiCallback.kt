/*
 * Adapts one object, target, to many callback interfaces at once, and kind picks the concrete
 * variant where two variants share a method. Every non-empty override casts target to the type it
 * needs, so only the methods that fit how the instance was built may be called; any other throws
 * ClassCastException at the cast. The spinner and bitrate handlers branch on kind to choose
 * between two activity types. The secondary constructors pick the target themselves: an AtomicLong
 * for kind 16, a list for other kinds, or built audio attributes with kind 6. Beyond target and
 * kind, nothing is shared between calls.
 */
package app.live.dialog2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast
import image.Logger2
import lorveno.AdComponent
import ui.action.AdError2
import audioapi29.AudioAttributesApi29
import audioapi32.AudioAttributesApi32
import audiosettings.AudioSettings
import bitrate.BitrateCallback
import bitrate.BitrateLogger
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import colorpicker.ColorSelectionListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.SplashScreenActivity
import com.dalnetix.lily.live.activities.camera.RestreamActivity
import com.dalnetix.lily.live.activities.camera.WowzaStreamActivity
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.appodeal.ads.InterstitialCallbacks
import com.jaredrummler.materialspinner.MaterialSpinner
import app.util3.SafeConsumer
import app.util3.UrlOpenResult
import diagnostics.EventCounter
import diagnostics.ScheduleStore
import imageloading.BitmapCallback
import imagetargets.ImageTarget
import intents.NavigationIntents
import links.LinkOpenHandler
import loading.LoadErrorThrower
import media.LoadableSource
import endscreen.TwitchEndScreenCallback
import platform.PlatformInfo
import spinneritems.spinnerItemEquals
import spinners.SpinnerSelectionListener
import app.streaming.TwitchBanCall
import app.twitch.clip.TwitchPlayTarget
import app.dispatch6.VideoAdInternal
import links.TwitchLinks
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

// Shared callback; which callbacks are used depends on [kind] and the type of [target].
class MultiCallback(val target: Any, val kind: Int) :
    ColorSelectionListener, TwitchEndScreenCallback, EventCounter, BitmapCallback, LoadErrorThrower,
    AdComponent, InterstitialCallbacks, SafeConsumer<Any>,
    SpinnerSelectionListener, BitrateCallback {

    /**
     * Opens the home screen from the live camera screen, using the intent that NavigationIntents
     * builds for it.
     */
    override fun openHome() {
        val activity = target as CameraLiveActivity
        activity.startActivity(NavigationIntents.homeIntent(activity))
    }

    /**
     * Counter use: the instance must be built through the kind 16 constructor, whose target is an
     * AtomicLong, and each call adds one.
     */
    override fun increment() {
        (target as AtomicLong).getAndAdd(1L)
    }

    /**
     * Ad errors are ignored.
     */
    override fun onAdError(error: AdError2) {
    }

    /**
     * The parameter shadows the property, so this.target is the activity and target is the place
     * to open.
     */
    override fun openTarget(target: TwitchPlayTarget) {
        TwitchLinks.open(this.target as CameraLiveActivity, target)
    }

    /**
     * Opens the Twitch stream settings page with a plain view intent. If no installed app can
     * handle it, a short toast reports that instead of letting the exception escape.
     */
    override fun openTwitchDashboard() {
        val url = "https://dashboard.twitch.tv/settings/stream"
        val activity = target as CameraLiveActivity
        try {
            val intent =
                Intent("android.intent.action.VIEW", Uri.parse(url))
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.twitch_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs TwitchBanCall.call() synchronously on the subscribing thread and reports its single
     * result, following the SingleObserver contract: onSubscribe comes first, then at most one of
     * onSuccess or onError.
     */
    fun subscribe(observer: SingleObserver<Any>) {
        // A disposable with no cleanup action serves only as a cancellation flag that the observer
        // can set.
        val disposables = Disposable.fromAction(Functions.EMPTY_ACTION)
        observer.onSubscribe(disposables)
        // If the observer cancelled inside onSubscribe, the call is never made.
        if (disposables.isDisposed) {
            return
        }
        val result: Any
        try {
            result = (target as TwitchBanCall).call()
        } catch (e: Throwable) {
            // Errors such as VirtualMachineError are rethrown here instead of being passed to the
            // observer.
            Exceptions.throwIfFatal(e)
            // A failure after cancellation cannot reach the observer, so it goes to RxJavaPlugins.onError
            // instead of being dropped.
            if (!disposables.isDisposed) {
                observer.onError(e)
            } else {
                RxJavaPlugins.onError(e)
            }
            return
        }
        // A result that arrives after cancellation is dropped without notice.
        if (!disposables.isDisposed) {
            observer.onSuccess(result)
        }
    }

    /**
     * Kind 20 means the token-based camera screen and any other kind means the YouTube stream
     * screen; both branches do the same work on their own activity.
     */
    override fun onYoutubeTypeSelected(spinner: MaterialSpinner, position: Int) {
        when (kind) {
            20 -> {
                val activity = target as YoutubeCameraTokenActivity
                // Only the Stream Now and Event items change the icon. Any other item leaves the
                // previous icon in place, but it is still saved below.
                if (spinner.spinnerItemEquals(position, "Stream Now")) {
                    activity.youtubeModeImage.setImageResource(R.drawable.ic_settings_input_antenna)
                } else if (spinner.spinnerItemEquals(position, "Event")) {
                    activity.youtubeModeImage.setImageResource(R.drawable.ic_event)
                }
                // commit writes synchronously, so the chosen type is stored before this returns.
                // The item's toString is the value saved under YOUTUBE_TYPE.
                activity.preferences.edit()
                    .putString("YOUTUBE_TYPE", spinner.getItems<Any>()[position].toString())
                    .commit()
            }
            else -> {
                val activity = target as YoutubeStreamActivity
                if (spinner.spinnerItemEquals(position, "Stream Now")) {
                    activity.youtubeModeImage.setImageResource(R.drawable.ic_settings_input_antenna)
                } else if (spinner.spinnerItemEquals(position, "Event")) {
                    activity.youtubeModeImage.setImageResource(R.drawable.ic_event)
                }
                activity.preferences.edit()
                    .putString("YOUTUBE_TYPE", spinner.getItems<Any>()[position].toString())
                    .commit()
            }
        }
    }

    /**
     * Kind 18 applies to the restream screen and any other kind to the Wowza screen; every report
     * is logged, even one that is then ignored.
     */
    override fun onBitrateChanged(bitrate: Int) {
        when (kind) {
            18 -> {
                BitrateLogger.log(bitrate, "new bitrate :", "Bitrate")
                val activity = target as RestreamActivity
                // Drops any bitrate below half of the configured value scaled by 1000. For
                // example, a configured 2500 gives 2,500,000 / 2 = 1,250,000, so 1,000,000 is
                // ignored and 1,500,000 is applied to the camera.
                if (bitrate < (activity.streamConfig.videoBitrate * 1000) / 2) {
                    return
                }
                activity.cameraView.setVideoBitrate(bitrate)
            }
            else -> {
                BitrateLogger.log(bitrate, "new bitrate :", "Bitrate")
                val activity = target as WowzaStreamActivity
                if (bitrate < (activity.streamConfig.videoBitrate * 1000) / 2) {
                    return
                }
                activity.cameraView.setVideoBitrate(bitrate)
            }
        }
    }

    /**
     * target must be a function of an index and hex text. Its argument types are not checked at
     * the cast, so a mismatched function fails only when it is invoked, and its return value is
     * dropped.
     */
    override fun onColorChanged(index: Int, colorHex: String) {
        (target as (Int, String) -> Any?).invoke(index, colorHex)
    }

    /**
     * Surfaces load failures in order: the loader's own error is rethrown first, and only if that
     * passes is the fatal error stored on the source thrown.
     */
    override fun maybeThrowError() {
        val source = target as LoadableSource
        source.loader.maybeThrowError()
        val error = source.fatalError
        if (error != null) {
            throw error
        }
    }

    override fun consume(result: Any?) {
        // A null or non-UrlOpenResult value throws here before onOpened is reached. Otherwise the
        // handler is told the link was opened without the result being examined.
        val urlOpenResult = result as UrlOpenResult
        (target as LinkOpenHandler).onOpened()
    }

    /**
     * Runs when the ad fetch timer runs out and treats the ad as failed to load.
     */
    override fun onFinish() {
        val ad = target as VideoAdInternal
        // The fetch is cancelled before the ad's state changes and before the listener is told.
        ad.cancelFetcher()
        ScheduleStore.record(18, ad.context)
        val errorMessage = "Ad processing timeout"
        // The message is a non-empty literal, so the logged reason is always the timeout text.
        val errorType = if (TextUtils.isEmpty(errorMessage)) {
            "Unknown error"
        } else {
            errorMessage
        }
        Logger2.error("BaseVideoAdInternal", "Ad fails to load: $errorType")
        // Status and the active flag are set before the timer stops and the listener runs, so the
        // listener sees the ad already marked inactive.
        ad.status =  200
        ad.isActive = false
        ad.stopFetcherTimer()
        val listener = ad.listener
        if (listener != null) {
            listener.onAdLoadFailed()
        } else {
            Logger2.warning("BaseVideoAdInternal", "Warning: empty listener", null)
        }
    }

    /**
     * Ticks are ignored, and only onFinish acts.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    /**
     * Clicks and expiry are ignored on the splash screen.
     */
    override fun onInterstitialClicked() {
    }

    override fun onInterstitialClosed() {
        (target as SplashScreenActivity).openNextScreen()
    }

    override fun onInterstitialExpired() {
    }

    /**
     * Like closing and failing to show, a failed load moves the splash screen on rather than
     * leaving it waiting.
     */
    override fun onInterstitialFailedToLoad() {
        (target as SplashScreenActivity).openNextScreen()
    }

    override fun onInterstitialLoaded(precached: Boolean) {
        val activity = target as SplashScreenActivity
        // Only completes the splash screen's interstitialLoaded signal; precached is not looked
        // at.
        activity.interstitialLoaded.complete(Unit)
    }

    override fun onInterstitialShowFailed() {
        (target as SplashScreenActivity).openNextScreen()
    }

    /**
     * Marks on the splash screen that the ad was shown by setting lastTitle.
     */
    override fun onInterstitialShown() {
        (target as SplashScreenActivity).lastTitle = true
    }

    /**
     * Puts a loaded bitmap into the ImageTarget's view, which must be an ImageView; a null or
     * other result throws at the cast.
     */
    override fun onSuccess(result: Any?) {
        val bitmap = result as Bitmap
        ((target as ImageTarget).view as ImageView).setImageBitmap(bitmap)
    }

    companion object {
        /**
         * Builds the attributes that the AudioSettings constructor uses as target.
         */
        private fun createAudioAttributes(): AudioAttributes {
            val builder =
                AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
            // The two version steps add up: on API 32 and later, both helpers configure the same
            // builder, with the API 29 step first.
            if (PlatformInfo.sdkVersion >= 29) {
                AudioAttributesApi29.configure(builder)
            }
            if (PlatformInfo.sdkVersion >= 32) {
                AudioAttributesApi32.configure(builder)
            }
            return builder.build()
        }
    }

    /**
     * Kind 16 gets an AtomicLong, which increment needs, and every other kind gets an empty
     * CopyOnWriteArrayList.
     */
    constructor(kind: Int) : this(
        if (kind == 16) AtomicLong() else CopyOnWriteArrayList<Any?>(),
        kind
    )

    /**
     * Uses kind 6, with freshly built audio attributes as target.
     */
    constructor(config: AudioSettings) : this(createAudioAttributes(), 6)
}
