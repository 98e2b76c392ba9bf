/*
 * Singleton function object that forwards each invocation to the callback's processDestroy method.
 */
package io.bidmachine

object ProcessDestroyAction : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processDestroy()
    }
}
