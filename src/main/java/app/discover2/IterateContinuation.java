/*
 * Saved state for DiscoverFeed.mergeBatches, with slots for three QueryState values, an Iterator,
 * and the stepIndex, total and I$2 ints; invokeSuspend stores the resumed value, sets the top bit
 * of label and calls mergeBatches again with this object.
 */
package app.discover2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IterateContinuation extends ContinuationImpl {
   public int label;
   public QueryState L$0;
   public QueryState L$1;
   public Iterator L$2;
   public QueryState L$3;
   public int stepIndex;
   public int total;
   public int I$2;
   public Object result;
   public final DiscoverFeed owner;

   public IterateContinuation(DiscoverFeed owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.mergeBatches(this);
   }
}
