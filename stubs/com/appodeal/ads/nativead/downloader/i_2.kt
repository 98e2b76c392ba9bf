// Stand-in for the ad SDK's video asset downloader: it holds the context whose cache its caller
// downloads into.
package com.appodeal.ads.nativead.downloader

import android.content.Context

class i_2(@JvmField val a: Context)
