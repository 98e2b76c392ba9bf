/*
 * Saved state for DiscoverFeed.fetchSearchResults, with slots for a DiscoverFeed and an int;
 * invokeSuspend stores the resumed value, sets label's top bit and re-enters that method with
 * itself.
 */
package app.discover2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   public DiscoverFeed L$0;
   public int I$0;
   public Object result;
   public int label;
   public final DiscoverFeed owner;

   public FetchContinuation(DiscoverFeed owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchSearchResults(this);
   }
}
