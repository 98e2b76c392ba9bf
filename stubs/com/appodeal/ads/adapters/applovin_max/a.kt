// Stand-in for an Appodeal internal event message under its compiled name (the SDK can't be had): the text the
// lifecycle tracker's resume event (kind 18) carries.
package com.appodeal.ads.adapters.applovin_max

class a(@JvmField val kind: Int) : () -> String {
    override fun invoke(): String = "Resume"
}
