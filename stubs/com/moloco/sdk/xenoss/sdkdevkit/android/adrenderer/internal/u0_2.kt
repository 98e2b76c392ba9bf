// Stand-in for the Moloco SDK's external link handler under its compiled name (the SDK can't be had): opens a URL
// outside the ad (a view intent).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.content.Context
import android.content.Intent
import android.net.Uri

class u0_2(private val context: Context) {
    fun a(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
