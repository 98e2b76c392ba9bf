/*
 * Collects coroutine and flow bodies for ads and the splash screen: animating an ad element,
 * forwarding an MRAID expand event, signing out of the streaming account, and driving splash
 * startup. Each function returns its body as a lambda for a caller to run in its own scope or
 * flow. startSplash coordinates with SplashScreenActivity through two completion signals,
 * initCompleted and interstitialLoaded. It raises the progress bar in two steps, then leaves
 * either by showing an interstitial or by calling openNextScreen.
 */
package ads.animation

import adelement.AdElement
import app.ads4.InitializationCallback as AppodealInitCallback
import adview.MobileFuseBannerListener
import animator.AnimatorTag
import app.live.stream.YouTubeAuthRepository
import callbacks.InterstitialCallbacks
import com.dalnetix.lily.live.activities.SplashScreenActivity
import com.appodeal.ads.Appodeal
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a
import app.binding.SplashScreenBinding
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import keyvalues.KeyValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.AppLogger
import ui.action.AnimationType
import app.ui6.splashScreenAccountSync
import app.ui6.splashScreenTimeout

object SplashFlowLambda {

	fun handleBanners(
		listener: MobileFuseBannerListener,
		adElement: AdElement,
		isDuplicateRendered: Boolean
	): suspend CoroutineScope.() -> Unit = {
		val rootView = listener.getViewFromAdOrNull(adElement)
		if (rootView != null) {
			val params = adElement.animationParams
			val tag = AnimatorTag("AdElementAnimator (${params.elementName})")
			val keyValues = params.keyValues
			val spec = ElementAnimationSpec()
			spec.params = params
			// A duplicate render marks the spec as instant; otherwise it animates normally.
			spec.isInstantAnim = isDuplicateRendered
			val animator = AdAnimator(tag, KeyValues(keyValues), spec)
			listener.startAnimation(rootView, animator, AnimationType.Appear, adElement.animateOnShow)
		}
	}

	fun mraidExpand(
		controller: a,
		showHeaderBar: Boolean,
		actionPayload: z_2
	): suspend CoroutineScope.() -> Unit = {
		controller.i.emit(x_2(showHeaderBar, actionPayload))
	}

	// Emits whether signing out succeeded; the stored credential is always cleared after the revoke attempt.
	fun signOut(
		repository: YouTubeAuthRepository,
		useGoogleSignIn: Boolean
	): suspend FlowCollector<Boolean?>.() -> Unit = {
		repository.saveAccountManager.streamerUser = null
		if (useGoogleSignIn) {
			// This path starts the client's sign-out and emits true directly; no revoke request is
			// made.
			repository.googleSignInClient.signOut()
			emit(true)
		} else {
			try {
				// The current access token is revoked over HTTP. Any exception here leads to false
				// being emitted instead of propagating.
				val token = repository.loadAuthState()?.accessToken
				val revokeUrl = HttpRequestBuilder(app.live.stream.GoogleEndpoints.signIn("https://accounts.google.com/o/oauth2/revoke?token=$token"))
				val request = HttpClient2(revokeUrl)
				request.parseMode = 4
				emit(request.execute().isSuccess)
			} catch (e: Exception) {
				// The failure is reported to Crashlytics and the log, so collectors still get one
				// value.
				FirebaseCrashlytics.getInstance().recordException(e)
				AppLogger.error(e.toString())
				emit(false)
			} finally {
				repository.saveAuthState(null)
			}
		}
	}

	/**
	 * Each launch runs concurrently with the rest of this body, so account sync and the timeout
	 * start before the awaits below.
	 */
	fun startSplash(activity: SplashScreenActivity): suspend CoroutineScope.() -> Unit = {
		val interstitialLoaded = activity.interstitialLoaded
		launch { splashScreenAccountSync(activity) }
		val isAdFree = activity.sharedPreferencesImp.isRemoveAds
		if (!isAdFree) {
			// Callbacks are registered on every run, even when the SDK is already initialized.
			Appodeal.setInterstitialCallbacks(InterstitialCallbacks(activity, 13))
			if (!Appodeal.isInitialized(3)) {
				Appodeal.setTesting(false)
				Appodeal.setAutoCache(128, false)
				Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY", 647, AppodealInitCallback())
			}
			// When an interstitial is already cached, the signal completes immediately; otherwise
			// the await later depends on something else completing it.
			if (Appodeal.isLoaded(3)) {
				interstitialLoaded.complete(Unit)
			}
		}
		launch { splashScreenTimeout(activity) }
		activity.initCompleted.await()
		activity.targetProgress = 88
		if (activity.currentProgress < 50) {
			// The bar only moves forward. For example, a current value of 30 jumps to 50, while 70
			// is left unchanged.
			activity.currentProgress = 50
			(activity.binding as SplashScreenBinding).progressBar.setProgress(50, true)
		}
		if (isAdFree) {
			// Ad-free users skip the interstitial wait entirely.
			activity.openNextScreen()
		} else {
			// Wait for the app-open interstitial before leaving the splash screen.
			interstitialLoaded.await()
			activity.targetProgress = 100
			if (activity.currentProgress < 92) {
				// Same forward-only step after the ad loads. For example, 85 becomes 92, while 95
				// stays.
				activity.currentProgress = 92
				(activity.binding as SplashScreenBinding).progressBar.setProgress(92, true)
			}
			if (Appodeal.canShow(3, "inter_app_open")) {
				Appodeal.show(activity, 3, "inter_app_open")
			} else {
				// If the placement cannot show, the splash moves on instead of waiting for the ad.
				activity.openNextScreen()
			}
		}
	}
}
