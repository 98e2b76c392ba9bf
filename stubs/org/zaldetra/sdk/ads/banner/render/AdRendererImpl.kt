// Stand-in for the Zaldetra ad SDK's banner renderer (the SDK can't be had): f(callback) is its hook
// for a renderer callback, which services.CallbackInvoker's action 8 hands on, and a(renderer, activity, activity)
// and e(renderer, callback, point), the activity and click steps app.callbacks2.ActionDispatcher kinds 9 and 10 hand
// on; no ad is rendered here, so each does nothing.
package org.zaldetra.sdk.ads.banner.render

object AdRendererImpl {
    @JvmStatic
    fun f(callback: kotlin.jvm.functions.Function0<Unit>) {
    }

    @JvmStatic
    fun a(renderer: AdRendererImpl, activity: android.app.Activity, resumed: android.app.Activity) {
    }

    @JvmStatic
    fun e(renderer: AdRendererImpl, callback: () -> Any?, point: android.graphics.Point) {
    }
}
