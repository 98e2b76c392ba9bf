/*
 * Saved state for CategoryRepository.findMatchingCategory, with Defaults and String slots;
 * invokeSuspend stores the resumed value, sets label's top bit and calls that static method with
 * owner, null and itself.
 */
package app.category;

import r50.c_2;

public final class LoadContinuation extends c_2 {
   public Defaults L$0;
   public String L$1;
   public Object result;
   public int label;
   public final CategoryRepository owner;

   public LoadContinuation(CategoryRepository owner, c_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return CategoryRepository.findMatchingCategory(this.owner, null, this);
   }
}
