// Stand-in for the ad SDK's image asset downloader: it holds the context it loads with.
package com.appodeal.ads.nativead.downloader

import android.content.Context

class f_2(@JvmField val a: Context)
