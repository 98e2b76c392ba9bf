// Stand-in for the Moloco ad SDK's MRAID expand event: whether the header bar shows, and the request.
// Under its compiled names (b, c) the renderer reads the same pair as the creative's orientation: may it
// turn, and which orientation it forces.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

class x_2(val showHeaderBar: Boolean, val request: z_2) {
    val b: Boolean get() = showHeaderBar
    val c: z_2 get() = request
}
