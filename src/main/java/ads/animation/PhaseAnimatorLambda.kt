/*
 * Builds coroutine bodies that first look up an ad's root view through AdViewLoader on the
 * listener's main dispatcher, then act on it. start attaches a new AdAnimator to that view.
 * destroyInstance removes the animator that the listener's nativeAnimators map holds under the
 * view's id and destroys it. If the lookup returns null, or the map has no entry, nothing happens.
 */
package ads.animation

import adview.MobileFuseBannerListener
import android.view.View
import animator.AnimatorTag
import animator.PhaseAnimationSpec
import keyvalues.KeyValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.icons.CoroutineDispatchers
import app.icons.NativeAdViewHolder
import ui.action.AnimationType
import java.util.concurrent.ConcurrentHashMap

object PhaseAnimatorLambda {

	/**
	 * The body is returned rather than run, so the caller picks the scope. The view lookup is
	 * switched to the main dispatcher before any animation work.
	 */
	fun start(listener: MobileFuseBannerListener, viewHolder: NativeAdViewHolder): suspend CoroutineScope.() -> Unit = {
		val dispatcher = (listener.dispatchers as CoroutineDispatchers).main()
		val rootView = withContext(dispatcher, AdViewLoader(viewHolder, null, 1) as (suspend CoroutineScope.() -> View?))
		if (rootView != null) {
			val params = viewHolder.phaseParams
			val tag = AnimatorTag("MelviBexAnimator")
			val keyValues = params.keyValues
			val spec = PhaseAnimationSpec(params)
			val animator = AdAnimator(tag, KeyValues(keyValues), spec)
			// The last flag is always true here, while the element path in SplashFlowLambda passes
			// the element's animateOnShow instead.
			listener.startAnimation(rootView, animator, AnimationType.Appear, true)
		}
	}

	fun destroyInstance(listener: MobileFuseBannerListener, viewHolder: NativeAdViewHolder): suspend CoroutineScope.() -> Unit = {
		val dispatcher = (listener.dispatchers as CoroutineDispatchers).main()
		val rootView = withContext(dispatcher, AdViewLoader(viewHolder, null, 1) as (suspend CoroutineScope.() -> View?))
		if (rootView != null) {
			(listener.nativeAnimators as ConcurrentHashMap<Int, AdAnimator>).remove(rootView.id)?.destroy()
		}
	}
}
