package com.facebook

import java.util.concurrent.Callable

/**
 * Stands in for the Facebook SDK's R8-merged callable (kinds 6 and 10) that
 * app.streaming.BroadcastRepository.fetchAndCombine zips; the SDK's internals are not served.
 * It answers an empty result.
 */
class u_2(private val kind: Int) : Callable<Any> {
    override fun call(): Any = Unit
}
