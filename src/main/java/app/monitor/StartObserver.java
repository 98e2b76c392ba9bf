package app.monitor;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Result;
import kotlin.Unit;

/**
 * Lifecycle observer that resumes a waiting coroutine with Unit when its owner reaches the started
 * state. It does not remove itself, so each later onStart calls resumeWith again.
 */
public final class StartObserver implements DefaultLifecycleObserver {
    public final CancellableContinuation continuation;

    public StartObserver(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Result.Companion companion = Result.Companion;
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
