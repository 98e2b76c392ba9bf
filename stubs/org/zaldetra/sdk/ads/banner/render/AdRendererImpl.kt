// Stand-in for the Zaldetra ad SDK's banner renderer (the SDK can't be had): f(callback) is its hook
// for a renderer callback, which services.CallbackInvoker's action 8 hands on; no ad is rendered here,
// so the hook does nothing.
package org.zaldetra.sdk.ads.banner.render

object AdRendererImpl {
    @JvmStatic
    fun f(callback: kotlin.jvm.functions.Function0<Unit>) {
    }
}
