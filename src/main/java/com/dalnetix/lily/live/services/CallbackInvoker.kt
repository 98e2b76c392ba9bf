/*
 * Runs a stored no-argument callback according to an integer action code. Most codes just run it
 * and return Unit, while a few add a log line or hand the callback to another call.
 */
package com.dalnetix.lily.live.services

import com.moloco.sdk.internal.MolocoLogger
import kotlin.Unit
import kotlin.jvm.functions.Function0
import org.zaldetra.sdk.ads.banner.render.AdRendererImpl

class CallbackInvoker(val callback: Function0<Unit>, val action: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (action) {
            0, 1, 2, 3, 4, 6, 7, 9, 10, 11, 12, 13, 14 -> {
                callback.invoke()
                Unit
            }

            // Code 5 writes an info log line before running the callback.
            5 -> {
                MolocoLogger.info("AdWebViewRenderer", "Skip button shown callback triggered in MraidAdContainerScreen")
                callback.invoke()
                Unit
            }

            // Code 8, and any code outside 0 to 14, does not run the callback here. The callback
            // is passed on, and whatever that call returns becomes the result.
            8 -> AdRendererImpl.f(callback)
            else -> com.inmobi.media.d_2.b(callback)
        }
    }
}
