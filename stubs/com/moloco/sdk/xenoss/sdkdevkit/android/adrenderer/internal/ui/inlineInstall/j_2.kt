// Stand-in for the Moloco SDK's inline install callback under its compiled name (the SDK can't be had): a store URL
// to open (a), and the install page's two events with their URL (b, c).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall

interface j_2 {
    fun a(url: String)

    fun b(s1: String?)

    fun c(s1: String?)
}
