/*
 * Holds three dispatcher factories and calls each one only when its property is first read, so an
 * unused dispatcher is never resolved. The shared instance wires in the Main, IO and Default
 * providers.
 */
package io.bidmachine.analytics.internal.util

import kotlinx.coroutines.CoroutineDispatcher

internal class DispatcherSet (
    main: () -> CoroutineDispatcher,
    io: () -> CoroutineDispatcher,
    default: () -> CoroutineDispatcher
) {

    companion object {

        val instance: DispatcherSet = DispatcherSet(
            MainProvider,
            IoProvider,
            DefaultProvider
        )
    }

    val defaultDispatcher: CoroutineDispatcher by lazy {
        default()
    }
    val ioDispatcher: CoroutineDispatcher by lazy {
        io()
    }
    val mainDispatcher: CoroutineDispatcher by lazy {
        main()
    }

}
