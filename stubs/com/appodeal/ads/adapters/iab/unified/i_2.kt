// Stand-in for the Appodeal IAB adapter's ad holder under its compiled name: the handler its messages go through.
package com.appodeal.ads.adapters.iab.unified

import android.os.Handler
import android.os.Looper

class i_2 {
    @JvmField
    val f = Handler(Looper.getMainLooper())
}
