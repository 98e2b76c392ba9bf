package app.util3

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The main, io and default dispatchers, each supplied by a function so that they can be replaced.
 */
class CoroutineDispatchers(
    val mainDispatcherProvider: () -> Any,
    val ioDispatcherProvider: () -> Any,
    val defaultDispatcherProvider: () -> Any,
) {
    fun main(): CoroutineDispatcher = mainDispatcherProvider() as CoroutineDispatcher

    fun io(): CoroutineDispatcher = ioDispatcherProvider() as CoroutineDispatcher

    companion object {
        /**
         * The standard kotlinx dispatchers, through the shared DefaultsLambda instances.
         */
        @JvmField
        val DEFAULT = CoroutineDispatchers(
            DefaultsLambda.FIRST_INSTANCE,
            DefaultsLambda.SECOND_INSTANCE,
            DefaultsLambda.THIRD_INSTANCE,
        )
    }
}
