// Stand-in for the Appodeal ironSource adapter's network (com.appodeal.ads.adapters.ironsource.IronSourceNetwork; the
// SDK can't be had): whether ironSource started (b()) and its start-up error codes in Appodeal's load failure kinds.
package com.appodeal.ads.adapters.ironsource

import com.appodeal.ads.networking.LoadingError
import java.util.concurrent.atomic.AtomicBoolean

object IronSourceNetwork {
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun b(): AtomicBoolean = initialized

    /** ironSource's 508 (init failed) and 509 (no fill) map to Appodeal's kinds; any other code is an internal error. */
    @JvmStatic
    fun mapError(code: Int): LoadingError = when (code) {
        509 -> LoadingError.NoFill
        else -> LoadingError.InternalError
    }
}
