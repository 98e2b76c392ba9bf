// Stand-in for the zaldetra (Bidon-style) ad mediation SDK's entry point (an ad SDK that can't be had): its privacy
// regulation settings, which the app's adapters read when they build a bid request.
package org.zaldetra.sdk

import org.zaldetra.sdk.regulation.Regulation

object BidonSdk {
    private val regulation = Regulation()

    @JvmStatic
    fun getRegulation(): Regulation = regulation
}
