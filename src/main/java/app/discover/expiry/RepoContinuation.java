/*
 * Suspension frame for UserConsentStore.checkOwnershipWithTimeout that keeps the store, the resume
 * value and label.
 */
package app.discover.expiry;

import app.consent.UserConsentStore;
import app.coroutines.Continuation2;

public final class RepoContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final UserConsentStore repo;

    public RepoContinuation(UserConsentStore userConsentStore, Continuation2 continuation) {
        super(continuation);
        this.repo = userConsentStore;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resume of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repo.checkOwnershipWithTimeout(null, this);
    }
}
