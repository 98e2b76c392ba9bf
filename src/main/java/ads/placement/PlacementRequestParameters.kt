/*
 * Validates an ad placement before a full-screen request, with the rule set picked by variant. The
 * check returns null when the placement passes, otherwise an AdError2 that describes the first
 * rule broken.
 */
package ads.placement

import ads3.AdError2
import com.explorestack.protobuf.adcom.Placement
import io.bidmachine.AdPlacementConfig
import io.bidmachine.FullScreenAdRequestParameters

class PlacementRequestParameters(config: AdPlacementConfig, @JvmField val variant: Int) :
    FullScreenAdRequestParameters(config) {

    override fun checkPlacement(placement: Placement): AdError2? {
        var error: AdError2? = null
        when (variant) {
            // Variant 0 only requires the reward flag. Every other variant is treated as
            // non-rewarded.
            0 -> if (!placement.reward) {
                error = AdError2.create("It's is not rewarded placement. 'Reward' parameter in placement must be true")
            }
            else -> {
                if (placement.reward) {
                    error = AdError2.create("Rewarded placement used for interstitial placement")
                }
                // A rewarded placement is reported at once, before the display and video checks
                // run.
                if (error != null) {
                    return error
                }
                val display = placement.display
                // The placement passes when its display has instl set or its video differs from
                // the default instance. Example: reward false, default display and default video
                // gives the error.
                if ((display == Placement.DisplayPlacement.getDefaultInstance() || !display.instl) && placement.video == Placement.VideoPlacement.getDefaultInstance()) {
                    error = AdError2.create("DisplayPlacement must have 'Instl' parameter - true. Or VideoPlacement must not be a default instance")
                }
            }
        }
        return error
    }

}
