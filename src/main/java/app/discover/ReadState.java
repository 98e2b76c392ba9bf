package app.discover;

import r50.c_2;

/**
 * Saved frame for countPromotions; the null argument is ignored on resume.
 */
public final class ReadState extends c_2 {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public ReadState(PromotionRepository repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.countPromotions(null, this);
    }
}
