// Stand-in for Moloco's compiled-name CSS margin handler (the SDK can't be had): a(html) gives the markup a zero body
// margin so the creative fills its frame.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

class k_2 {
    companion object {
        @JvmStatic
        fun a(html: String): String = "<style>body{margin:0;padding:0;}</style>$html"
    }
}
