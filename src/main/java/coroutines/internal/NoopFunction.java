/*
 * Shared stateless Function3 that ignores its three arguments and always returns null; reuse
 * INSTANCE.
 */
package coroutines.internal;

import kotlin.jvm.functions.Function3;

public final class NoopFunction implements Function3 {
    public static final NoopFunction INSTANCE = new NoopFunction();

    @Override 
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return null;
    }
}
