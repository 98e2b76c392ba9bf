// Stand-ins for Vungle's compiled-name ad loader steps (the SDK can't be had): a loaded advertisement and a load
// failure handed to the loader; no Vungle ad loads here, so each keeps what it got.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.model.b_2

class g_2 {
    var advertisement: b_2? = null
}

class j_2 {
    var failure: Throwable? = null
}

object c_2 {
    @JvmStatic
    fun a(loader: g_2, advertisement: b_2) {
        loader.advertisement = advertisement
    }
}

object i_2 {
    @JvmStatic
    fun a(loader: j_2, error: Throwable) {
        loader.failure = error
    }
}
