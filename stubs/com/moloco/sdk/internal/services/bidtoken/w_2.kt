// Stand-in for a compiled (obfuscated) callback of the Moloco SDK that DialogClickListener kind 3 hands to
// premium.PremiumOfferController.launchOffer: it keeps what it was made with and does nothing.
package com.moloco.sdk.internal.services.bidtoken

class w_2(val target: Any?, val value: Any?, val extra: Any?, val kind: Int)
