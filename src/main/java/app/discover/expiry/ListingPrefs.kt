package app.discover.expiry

import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.facebook.KiwiPrefs

/** The device's record of the listings, brought in step with the user's promotion documents. */
object ListingPrefs {
    /** The platforms with a promotion now are those [docs] hold. */
    fun syncListings(prefs: KiwiPrefs, docs: List<PromotionDoc>) {
        prefs.setSharedPlatforms(docs.map { it.platform }.toSet())
    }
}
