/*
 * Frame for a suspended ServerClockSync.syncClock call that keeps a DocumentReference and a long
 * offset, and accepts any Continuation as its parent. invokeSuspend stores the resume value, sets
 * the high bit of label and calls syncClock(null, this).
 */
package app.discover;

import com.google.firebase.firestore.DocumentReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampState extends ContinuationImpl {
    public final ServerClockSync clock;
    public Object result;
    public DocumentReference ref;
    public int label;
    public long offset;

    public TimestampState(ServerClockSync clock, Continuation continuation) {
        super(continuation);
        this.clock = clock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.clock.syncClock(null, this);
    }
}
