// Stand-in for a compiled (obfuscated) callback of the zaldetra ad SDK that DialogClickListener kind 3 hands to
// premium.PremiumOfferController.launchOffer (and app.discover3.ActionInvoker kind 1 runs): it keeps what it was
// made with and does nothing.
package org.zaldetra.sdk.ads.banner

class f_2(val kind: Int, val target: Any?, val value: Any?) {
    fun invoke() {}
}
