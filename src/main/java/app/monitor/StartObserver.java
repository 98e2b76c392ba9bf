package app.monitor;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import continuations.CancellableContinuation2;

import kotlin.Result$Companion;
import kotlin.Unit;

import stdlib.Result;

/**
 * Lifecycle observer that resumes a waiting continuation once the owner reaches the started state.
 */
public final class StartObserver implements DefaultLifecycleObserver {
    public final CancellableContinuation2 continuation;

    public StartObserver(CancellableContinuation2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Result$Companion companion = Result.companion;
        // Resumes with Unit each time onStart fires; resuming an already resumed continuation is
        // left to the continuation to handle.
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
