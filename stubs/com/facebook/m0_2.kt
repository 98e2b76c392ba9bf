// Stand-in for a compiled-name settings class of the Facebook SDK: [c] tells whether the SDK logs app
// events. The SDK is never initialized here, so it does not.
package com.facebook

object m0_2 {
    @JvmStatic
    fun c(): Boolean = false
}
