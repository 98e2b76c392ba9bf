/*
 * Frame for a suspended PromotionRepository.getPromotionsForUser call that walks a collection. The
 * iterator, index, count and limit keep its place, alongside key and name strings. invokeSuspend
 * saves the resume value, sets the high bit of label and re-enters the method with null and this
 * frame.
 */
package app.discover;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IterateState extends ContinuationImpl {
    public int count;
    public Collection iterable;
    public Iterator iterator;
    public int index;
    public int label;
    public final PromotionRepository repo;
    public String key;
    public String name;
    public Object result;
    public int limit;

    public IterateState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.getPromotionsForUser(null, this);
    }
}
