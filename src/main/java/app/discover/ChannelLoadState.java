package app.discover;

import r50.c_2;

/**
 * Saved frame for PromotionRepository.getChannelState; only label and result are kept across
 * suspension.
 */
public final class ChannelLoadState extends c_2 {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public ChannelLoadState(PromotionRepository repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resume; the null argument is ignored because state lives in this
        // frame.
        this.label = this.label | Integer.MIN_VALUE;
        return this.repo.getChannelState(null, this);
    }
}
