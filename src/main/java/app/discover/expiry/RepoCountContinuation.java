/*
 * Keeps only the notifier, the resume value and label; resuming re-enters releaseJoined with a
 * zero long argument and this frame.
 */
package app.discover.expiry;

import app.coroutines.Continuation2;

/**
 * Frame for releaseJoined.
 */
public final class RepoCountContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final PromotionNotifier repo;

    public RepoCountContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit lets releaseJoined recognize this frame as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.repo.releaseJoined(null, 0L, this);
    }
}
