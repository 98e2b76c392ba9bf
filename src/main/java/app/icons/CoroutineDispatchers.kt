/*
 * Groups four coroutine dispatchers behind providers, each run once on first access and cached.
 * INSTANCE wires them to the standard kotlinx Main, Main.immediate, IO and Default dispatchers.
 */
package app.icons

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class CoroutineDispatchers(
    private val mainProvider: () -> CoroutineDispatcher,
    private val mainImmediateProvider: () -> CoroutineDispatcher,
    private val ioProvider: () -> CoroutineDispatcher,
    private val defaultProvider: () -> CoroutineDispatcher,
) {

    /**
     * Lazy, so a provider never runs if its dispatcher is never read.
     */
    val mainDispatcher by lazy { mainProvider() }
    val mainImmediateDispatcher by lazy { mainImmediateProvider() }
    val ioDispatcher by lazy { ioProvider() }
    val defaultDispatcher by lazy { defaultProvider() }

    companion object {
        val INSTANCE = CoroutineDispatchers(
            mainProvider = { Dispatchers.Main },
            mainImmediateProvider = { Dispatchers.Main.immediate },
            ioProvider = { Dispatchers.IO },
            defaultProvider = { Dispatchers.Default },
        )
    }

}
