package app.discover;

import r50.c_2;

/**
 * Saved frame for isBanned; the null arguments are ignored on resume.
 */
public final class SyncState extends c_2 {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public SyncState(PromotionRepository repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.isBanned(null, null, this);
    }
}
