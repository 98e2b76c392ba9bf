/*
 * Saved state for the owner's fetchDefaultCategories, reached through
 * access$fetchDefaultCategories; invokeSuspend stores the resumed value, sets label's top bit and
 * re-enters that method with itself.
 */
package app.category;

import r50.c_2;

public final class ResolveContinuation extends c_2 {
   public Object result;
   public int label;
   public final CategoryTagsController owner;

   public ResolveContinuation(CategoryTagsController owner, c_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return CategoryTagsController.access$fetchDefaultCategories(this.owner, this);
   }
}
