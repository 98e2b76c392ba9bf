/*
 * Supplies Dispatchers.Main as a factory; resolving it needs a main-dispatcher module on the
 * classpath.
 */
package io.bidmachine.analytics.internal.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object MainProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Main
}
