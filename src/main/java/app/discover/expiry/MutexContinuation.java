/*
 * Suspension frame for the static DiscoverSync.publishPendingLive; it keeps the Context, the Mutex
 * and a count across suspensions, so the resumed code still refers to the same Mutex object.
 */
package app.discover.expiry;

import android.content.Context;

import app.coroutines.Continuation2;

import com.facebook.i_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.sync.Mutex;

public final class MutexContinuation extends Continuation2 {
    public Context context;
    public int label;
    public Mutex mutex;
    public i_2 sanitizedMetadata;
    public int count;
    public Object result;

    public MutexContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flags a resume; publishPendingLive then continues from the state saved in this frame.
        this.label |= Integer.MIN_VALUE;
        DiscoverSync instance = DiscoverSync.INSTANCE;
        return DiscoverSync.publishPendingLive(null, this);
    }
}
