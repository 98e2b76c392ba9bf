// Stand-in: an R8-merged callback of the Moloco ad SDK under its compiled name (the SDK can't be had); kind 29 is the
// VAST renderer's event callback. The stand-in has no ad: there is no event to hand on.
package com.moloco.sdk.service_locator

class e_2(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
