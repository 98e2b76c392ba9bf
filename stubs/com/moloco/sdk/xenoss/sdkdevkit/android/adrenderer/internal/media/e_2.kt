// Stand-in for Moloco's compiled-name local asset loader (the SDK can't be had): c(name) reads a bundled script from
// the app's assets, empty when the asset is missing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import android.content.Context

class e_2(private val context: Context) {
    fun c(name: String): String = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: java.io.IOException) {
        ""
    }
}
