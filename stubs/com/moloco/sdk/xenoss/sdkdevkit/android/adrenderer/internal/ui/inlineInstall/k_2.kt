// Stand-in for the Moloco SDK's inline install view under its compiled name (the SDK can't be had): its flag a,
// set once the install prompt closes (ads.EventCollector kind 5, which no file builds).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall

class k_2 {
    @JvmField
    var a = false
}
