// Stand-in for the Moloco SDK's ad-show listener wrapper under its compiled name (the SDK can't be had): its b()
// tells the publisher's listener that the ad showed (ads.EventCollector kinds 2-4, which no file builds).
package com.moloco.sdk.internal.publisher

open class y0_2 {
    open fun b() {}
}
