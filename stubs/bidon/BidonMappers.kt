// Stand-in for the ad SDK's Bidon adapter mappings (the adapter can't be had): the Bidon ad and its revenue as impression
// data, the auction as the mediation's additional info, and a Bidon error as a load failure.
package bidon

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.AuctionInfo
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue

object BidonMappers {
    @JvmStatic
    fun toImpressionData(ad: Ad, adValue: AdValue?, isFinal: Boolean): ImpressionLevelData =
        ImpressionLevelData(
            ad.adUnitId, ad.ecpm, adValue?.adRevenue, adValue?.currency ?: ad.currencyCode, adValue?.precision,
            ad.networkName, null, isFinal
        )

    @JvmStatic
    fun toAdditionalInfo(auctionInfo: AuctionInfo): Map<String, Any?> =
        mapOf("auction_id" to auctionInfo.auctionId, "price" to auctionInfo.price)

    @JvmStatic
    fun toLoadingError(cause: BidonError): LoadingError = if (cause.noFill) LoadingError.NoFill else LoadingError.InternalError
}
