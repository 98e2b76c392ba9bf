/*
 * Acts as a two-argument callback whose action is picked by the integer kind given at
 * construction. Owner, firstArg and secondArg are captured when the object is built, while first
 * and second arrive with each call. Kind 0 starts an image pick for a frame on a camera overlay
 * controller. Kinds 1, 2, 5 and 6 pass a loaded ad, or its creation error, on to the matching ad
 * adapter. Kind 4 applies a new file name, and kind 3 and any other kind forward the captured and
 * passed values to other helpers.
 */
package app.ui

import com.dalnetix.lily.live.model.VideoFile
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.ironsource.adapters.moloco.interstitial.MolocoInterstitialAdapter
import com.ironsource.adapters.moloco.rewardedvideo.MolocoRewardedVideoAdapter
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import frames.FrameType
import video.VideoEaseCoach
import widgets.IconStyle
import widgets.IconWidgets
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

class AdResultHandler(private val owner: Any?, private val kind: Int, private val firstArg: Any?, private val secondArg: Any?) : (Any?, Any?) -> Any? {

    /**
     * Takes kind last and passes the rest on in the primary order; the Int just before kind is not
     * kept.
     */
    constructor(owner: Any?, firstArg: Any?, secondArg: Any?, unusedFlag: Int, kind: Int) : this(owner, kind, firstArg, secondArg)

    override fun invoke(first: Any?, second: Any?): Any? {
        // Every branch casts its values with as, so a value of the wrong type throws
        // ClassCastException; branches that only have side effects yield Unit as the result.
        return when (kind) {
            0 -> {
                val controller = owner as CameraOverlayController
                val type = firstArg as FrameType
                val key = first as String
                @Suppress("UNCHECKED_CAST")
                val onResult = second as (Any?) -> Unit
                // The callback and the (frame type, key) pair are stored on the controller before
                // the picker launches, so they are already in place when it reports back.
                controller.pendingCallback = onResult
                controller.pendingFrame = type to key
                runCatching {
                    controller.imagePicker.launch("image/*", null)
                }.onFailure {
                    o00.f_2.w()
                    // If launching throws, the stored callback is cleared and onResult receives
                    // null, so the caller still gets an answer.
                    controller.pendingCallback = null
                    onResult(null)
                }
                Unit
            }
            // The ad branches use nullable casts, so either the ad or the creation error may be
            // null in a given call.
            1 -> MolocoMediationAdapter.a(
                owner as MolocoMediationAdapter?, firstArg as MaxInterstitialAdapterListener?, secondArg as MaxAdapterResponseParameters?, first as InterstitialAd?, second as MolocoAdError.AdCreateError?,)
            2 -> MolocoMediationAdapter.f(
                owner as MolocoMediationAdapter?, firstArg as MaxRewardedAdapterListener?, secondArg as MaxAdapterResponseParameters?, first as RewardedInterstitialAd?, second as MolocoAdError.AdCreateError?,)
            3 -> {
                @Suppress("UNCHECKED_CAST")
                gh.a.d(
                    owner as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2,
                    firstArg as () -> Unit, secondArg as f1.m_2, first as t0.n_2,
                    385,)
                Unit
            }
            4 -> {
                val toChange = owner as VideoEaseCoach
                val agreed = firstArg as ma.c_2
                val file = secondArg as VideoFile
                val newName: CharSequence = second as CharSequence
                run {
                    // The name is recorded on the coach before the dialog closes and before the
                    // coroutine starts on the coach's lifecycle scope with the file and the new
                    // name.
                    toChange.pendingName = newName
                    agreed.dismiss()
                    CoroutineLauncher.launch(
                        toChange.lifecycleScope, null, null,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2(toChange, file, newName, null, 20), 3)
                }
                Unit
            }
            5 -> MolocoInterstitialAdapter.a(
                owner as MolocoInterstitialAdapter?, firstArg as String?, secondArg as InterstitialSmashListener?, first as InterstitialAd?, second as MolocoAdError.AdCreateError?,)
            6 -> MolocoRewardedVideoAdapter.a(
                owner as MolocoRewardedVideoAdapter?, firstArg as String?, secondArg as RewardedVideoSmashListener?, first as RewardedInterstitialAd?, second as MolocoAdError.AdCreateError?,)
            else -> {
                val icon = owner as p1.f_2
                val label = firstArg as String
                val style = secondArg as IconStyle
                val composer = first as t0.n_2
                IconWidgets.iconRow(
                    icon, label, style, composer, t0.d_2.U(1),)
                Unit
            }
        }
    }
}
