// Stand-in for the ad SDK's extra request data (com.appodeal.ads.ExtraData; the SDK can't be had): its
// step that puts the extras into a JsonObjectBuilder, which app.effects.ValueMapper's last kind hands on
// to. No ad request is made here, so there are no extras to put.
package com.appodeal.ads

import com.appodeal.ads.ext.JsonObjectBuilder

object ExtraData {
    @JvmStatic
    fun a(builder: JsonObjectBuilder) = Unit
}
