/*
 * Holds the notifier, the resume value and label for resuming hasMatureTwitchLabels.
 */
package app.discover.expiry;

import app.coroutines.Continuation2;

/**
 * Frame for hasMatureTwitchLabels.
 */
public final class RepoSyncContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final PromotionNotifier repo;

    public RepoSyncContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting label's sign bit before re-entry tells hasMatureTwitchLabels to continue from
        // the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.repo.hasMatureTwitchLabels(null, null, this);
    }
}
