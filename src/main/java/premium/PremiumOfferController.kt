package premium

/**
 * The game live's pro offer (DialogClickListener kind 3): launchOffer opens the purchase of [offer]
 * with the result and click callbacks given; with no store here nothing is bought.
 */
class PremiumOfferController {
    fun launchOffer(onResult: Any?, onClick: Any?) {
    }
}

/** The offer the pro dialog shows. */
class PremiumOfferState(val offer: Any?)

/** Runs once the pro items were switched to free ones (DialogClickListener's last kind). */
fun interface PremiumCallback {
    fun invoke()
}
