/*
 * Holds the loop state of a suspended PromotionRepository2.fetchPromotions call: a collection, a
 * list, an iterator, an index and a count. invokeSuspend stores the resume value, sets the high
 * bit of label and re-enters fetchPromotions with null and this frame.
 */
package app.discover;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectState extends ContinuationImpl {
    public Collection collection;
    public int count;
    public int index;
    public Iterator iterator;
    public int label;
    public List list;
    public Object result;
    public final PromotionRepository2 repo;

    public CollectState(PromotionRepository2 repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchPromotions(null, this);
    }
}
