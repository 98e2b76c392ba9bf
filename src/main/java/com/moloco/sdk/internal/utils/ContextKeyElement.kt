/*
 * A coroutine context element that carries only its key.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

internal class ContextKeyElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    /**
     * Folding applies the operation to this single element once.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }
}
