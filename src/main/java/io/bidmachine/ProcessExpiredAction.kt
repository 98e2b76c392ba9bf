/*
 * Singleton function object that forwards each invocation to the callback's processExpired method.
 */
package io.bidmachine

object ProcessExpiredAction : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processExpired()
    }
}
