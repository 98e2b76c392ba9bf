/*
 * Disposable2 implementation that declares no members of its own.
 */
package coroutines.internal;

public final class NoopDisposable implements Disposable2 {
}
