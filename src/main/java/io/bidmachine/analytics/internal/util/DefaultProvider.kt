/*
 * Supplies the shared Dispatchers.Default pool as a factory function for DispatcherSet.
 */
package io.bidmachine.analytics.internal.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object DefaultProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Default
}
