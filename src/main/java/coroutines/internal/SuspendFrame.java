/*
 * SuspendFrame2 built on the caller's coroutine context; it wraps the intercepted caller
 * continuation in a CancellableContinuation2 created with mode argument 1.
 */
package coroutines.internal;

import coroutines.CancellableContinuation2;

import kotlin.coroutines.Continuation;

import intrinsics.CoroutineFrame;

public final class SuspendFrame extends SuspendFrame2 {
    public final CancellableContinuation2 cancellable;

    public SuspendFrame(Continuation continuation) {
        super(continuation.getContext());
        this.cancellable = new CancellableContinuation2(1, CoroutineFrame.intercepted(continuation));
    }
}
