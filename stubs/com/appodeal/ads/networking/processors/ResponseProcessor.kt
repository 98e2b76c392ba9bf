// Stand-ins for the ad SDK's response processing: the processor of a request's JSON result, and the
// holder of the shared processor, built on first use. No SDK server answers here, so the shared one
// keeps the last result it was handed and nothing more.
package com.appodeal.ads.networking.processors

import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.networking.NetworkRequest

interface ResponseProcessor {
    fun process(request: NetworkRequest, response: NetworkResponse.JsonResult)
}

object AdRequestSupplier {
    val lazyProcessor: Lazy<ResponseProcessor> = lazy {
        object : ResponseProcessor {
            @Volatile var last: NetworkResponse.JsonResult? = null
            override fun process(request: NetworkRequest, response: NetworkResponse.JsonResult) {
                last = response
            }
        }
    }
}
