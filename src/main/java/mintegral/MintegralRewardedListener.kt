package mintegral

import com.appodeal.ads.ShowError
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

/** Reports a Mintegral rewarded video's events to the ad SDK's rewarded callback. */
class MintegralRewardedListener(private val callback: UnifiedRewardedCallback) : RewardVideoListener {

    override fun onLoadSuccess(ids: MBridgeIds?) {}

    override fun onVideoLoadSuccess(ids: MBridgeIds?) = callback.onAdLoaded()

    override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
        callback.printError(message, null)
        // Every Mintegral load failure is reported as NoFill; the message is only logged.
        callback.onAdLoadFailed(LoadingError.NoFill)
    }

    override fun onAdShow(ids: MBridgeIds?) = callback.onAdShown()

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) = callback.onAdClosed()

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        callback.printError(message, null)
        callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(message ?: ""))
    }

    override fun onVideoAdClicked(ids: MBridgeIds?) = callback.onAdClicked()

    override fun onVideoComplete(ids: MBridgeIds?) = callback.onAdFinished()

    override fun onEndcardShow(ids: MBridgeIds?) {}
}
