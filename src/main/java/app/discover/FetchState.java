package app.discover;

import r50.c_2;

/**
 * Saved frame for getPromotion; uid persists across suspension.
 */
public final class FetchState extends c_2 {
    public int label;
    public Object result;
    public final PromotionRepository repo;
    public String uid;

    public FetchState(PromotionRepository repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.getPromotion(null, null, this);
    }
}
