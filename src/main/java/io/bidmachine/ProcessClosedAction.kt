/*
 * Singleton function object that forwards each invocation to the callback's processClosed method.
 */
package io.bidmachine

object ProcessClosedAction : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processClosed()
    }
}
