/*
 * Minimal saved state for DiscoverFeed.fetchFirstBatch, holding only label and the resumed result;
 * invokeSuspend stores that result, sets label's top bit and calls fetchFirstBatch with itself.
 */
package app.discover2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final DiscoverFeed owner;

   public SuspendContinuation(DiscoverFeed owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchFirstBatch(this);
   }
}
