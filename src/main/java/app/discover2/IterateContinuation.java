package app.discover2;

import java.util.Iterator;

import r50.c_2;

/**
 * Holds the locals of mergeBatches, including the live iterator, across suspensions.
 */
public final class IterateContinuation extends c_2 {
   public int label;
   public FeedEntry L$0;
   public FeedEntry L$1;
   public Iterator L$2;
   public FeedEntry L$3;
   public int stepIndex;
   public int total;
   public int I$2;
   public Object result;
   public final DiscoverFeed owner;

   public IterateContinuation(DiscoverFeed owner, c_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit marks a resume, so mergeBatches continues from label instead of starting
      // over.
      this.label |= Integer.MIN_VALUE;
      return this.owner.mergeBatches(this);
   }
}
