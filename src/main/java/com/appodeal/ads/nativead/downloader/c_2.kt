/*
 * Holds a Context and two lazy values from b_2 variants 0 and 1.
 */
package com.appodeal.ads.nativead.downloader

import android.content.Context

class c_2(val context: Context) {

    val b = lazy(b_2(this, 0))

    val c = lazy(b_2(this, 1))
}
