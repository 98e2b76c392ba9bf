/*
 * Suspension frame for the static DiscoverSync.recordLiveStart, which has no owning instance, so
 * the frame keeps only a Set, a Context, a sanitized id and the resume state.
 */
package app.discover.expiry;

import android.content.Context;

import app.coroutines.Continuation2;

import com.facebook.i_2;

import java.util.Set;

import kotlin.coroutines.Continuation;

public final class IdsContinuation extends Continuation2 {
    public Set group;
    public Context repoRef;
    public i_2 sanitizedUserId;
    public Object result;
    public int label;

    public IdsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Resuming re-enters recordLiveStart with this frame, marked as a resume by label's sign
        // bit.
        this.label |= Integer.MIN_VALUE;
        DiscoverSync instance = DiscoverSync.INSTANCE;
        return DiscoverSync.recordLiveStart(null, null, this);
    }
}
