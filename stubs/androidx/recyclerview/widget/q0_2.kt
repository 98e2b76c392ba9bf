// Stand-in for the ad SDK's AppLovin MAX listener base under a compiled name (R8 put it beside RecyclerView's
// classes): the view ad callback a MAX listener reports to and the country code its revenue data carries.
package androidx.recyclerview.widget

import com.appodeal.ads.unified.UnifiedViewAdCallback

abstract class q0_2(val callback: UnifiedViewAdCallback, val country: String)
