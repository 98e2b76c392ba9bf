// Stand-in for the AppMetrica SDK's function interface (no registry serves the SDK): a function that may throw.
package io.appmetrica.analytics.coreapi.internal.backport;

public interface FunctionWithThrowable<T, R> {
    R apply(T input) throws Throwable;
}
