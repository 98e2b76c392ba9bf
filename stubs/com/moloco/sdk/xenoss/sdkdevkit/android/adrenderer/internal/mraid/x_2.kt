// Stand-in for the Moloco ad SDK's MRAID expand event: whether the header bar shows, and the request.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

class x_2(val showHeaderBar: Boolean, val request: z_2)
