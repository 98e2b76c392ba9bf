/*
 * Frame for a suspended PromotionRepository.queryPage call that holds the QuerySpec and a
 * DocumentSnapshot. invokeSuspend saves the resume value, ORs 0x80000000 (the same bit as
 * Integer.MIN_VALUE) into label and calls queryPage(null, null, this).
 */
package app.discover;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentLoadState extends ContinuationImpl {
    public int label;
    public Object result;
    public QuerySpec spec;
    public DocumentSnapshot snapshot;
    public final PromotionRepository repo;

    public DocumentLoadState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= 0x80000000;
        return this.repo.queryPage(null, null, this);
    }
}
