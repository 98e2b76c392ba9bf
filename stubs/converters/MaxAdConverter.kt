// Stand-in for the ad SDK's converter of AppLovin MAX results (under a compiled package): a loaded ad's revenue
// as impression level data (eCPM per thousand), a waterfall as the auction details a callback takes, and a MAX
// error code as a load failure kind (MAX's codes: 204 no fill, -1001 timeout, -1000/-1009 no connection).
package converters

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError

object MaxAdConverter {
    fun toImpressionLevelData(countryCode: String, ad: MaxAd): ImpressionLevelData =
        ImpressionLevelData(
            id = ad.networkPlacement,
            ecpm = ad.revenue * 1000,
            revenue = ad.revenue,
            currency = "USD",
            precision = ad.revenuePrecision,
            demandSource = ad.networkName,
            adUnitName = ad.adUnitId,
            isFinalIld = true,
        )

    fun toAdditionalInfo(waterfall: MaxAdWaterfallInfo): Map<String, Any?> =
        mapOf("name" to waterfall.name, "latency_ms" to waterfall.latencyMillis)

    fun toLoadingError(error: MaxError): LoadingError = when (error.code) {
        204 -> LoadingError.NoFill
        -1001 -> LoadingError.TimeoutError
        -1000, -1009 -> LoadingError.ConnectionError
        else -> LoadingError.InternalError
    }
}
