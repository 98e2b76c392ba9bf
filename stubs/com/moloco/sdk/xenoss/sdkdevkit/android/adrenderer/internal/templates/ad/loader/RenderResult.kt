// Stand-in for the Moloco SDK's loaded template ad (an obfuscated SDK class that can't be had): how it shows, closes
// and what it places.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader

import android.app.Activity

interface RenderResult {
    val autoCloseAfterSeconds: Int?
    val onShow: () -> Unit
    val onClose: () -> Unit
    var show: (context: Activity) -> Unit

    fun producePlacementContent(): PlacementContent?
}

/** The content a loaded ad places; none here. */
class PlacementContent
