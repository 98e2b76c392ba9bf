// Stand-in for an ad SDK internal under its compiled name (com.appodeal.ads.k2_2, an R8-merged function
// object; the SDK can't be had): its kind 3, the byte formatter overlay.ChatPanelFactory joins a digest
// with, two lower-case hex digits per byte. No other kind is called.
package com.appodeal.ads

class k2_2(private val kind: Int) : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = String.format("%02x", b)
}
