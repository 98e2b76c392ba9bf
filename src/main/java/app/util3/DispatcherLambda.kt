/*
 * Lazily resolves a dispatcher or scope from owner: kinds 0, 1 and 2 cast owner's main, IO and
 * default provider results to CoroutineDispatcher, and any other kind builds a scope through
 * CoroutineLauncher.createScope.
 */
package app.util3

import dispatchers.CoroutineLauncher
import kotlinx.coroutines.CoroutineDispatcher

public class DispatcherLambda(
    val owner: CoroutineDispatchers,
    val kind: Int
) : Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> return owner.mainDispatcherProvider.invoke() as CoroutineDispatcher
            1 -> return owner.ioDispatcherProvider.invoke() as CoroutineDispatcher
            2 -> return owner.defaultDispatcherProvider.invoke() as CoroutineDispatcher
            else -> return CoroutineLauncher.createScope(
                kotlin.coroutines.e_2.d(CoroutineLauncher.createContext(), owner.scopeContext())
            )
        }
    }
}
