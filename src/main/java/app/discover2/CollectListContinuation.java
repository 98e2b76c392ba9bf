/*
 * Holds the paused state of DiscoverFeed.fillPage, with slots for two lists and an int;
 * invokeSuspend records the resumed value, sets label's top bit and calls fillPage again with
 * itself.
 */
package app.discover2;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectListContinuation extends ContinuationImpl {
   public ArrayList L$0;
   public ArrayList L$1;
   public int I$0;
   public Object result;
   public int label;
   public final DiscoverFeed owner;

   public CollectListContinuation(DiscoverFeed owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fillPage(this);
   }
}
