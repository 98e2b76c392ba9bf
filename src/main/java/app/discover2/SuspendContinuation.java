package app.discover2;

import r50.c_2;

/**
 * Resume state for fetchFirstBatch; it keeps only label and the result.
 */
public final class SuspendContinuation extends c_2 {
   public int label;
   public Object result;
   public final DiscoverFeed owner;

   public SuspendContinuation(DiscoverFeed owner, c_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit tells fetchFirstBatch that this is a resume.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchFirstBatch(this);
   }
}
