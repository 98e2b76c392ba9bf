/*
 * Forwards every process call to a delegate processor from AdRequestSupplier, which is read once
 * when this shared instance is constructed.
 */
package com.appodeal.ads.networking.processors

import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.networking.NetworkRequest

internal class LazyResponseProcessor : ResponseProcessor {

    companion object {
        @JvmField
        val instance: LazyResponseProcessor = LazyResponseProcessor()
    }

    private val delegate: ResponseProcessor = AdRequestSupplier.lazyProcessor.value

    override fun process(request: NetworkRequest, response: NetworkResponse.JsonResult) {
        delegate.process(request, response)
    }
}
