// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): b(callback) takes
// the callbacks that services.CallbackInvoker hands on for its unknown actions; no InMobi ad runs here,
// so it does nothing.
package com.inmobi.media

object d_2 {
    @JvmStatic
    fun b(callback: kotlin.jvm.functions.Function0<Unit>) {
    }
}
