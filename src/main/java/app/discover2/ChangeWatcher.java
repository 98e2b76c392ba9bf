/*
 * TextWatcher that rebuilds one chip group of the owning filter sheet after every edit: kind 0
 * rebuilds the language chips, and any other kind rebuilds the category chips.
 */
package app.discover2;

import android.text.Editable;
import android.text.TextWatcher;

public final class ChangeWatcher implements TextWatcher {
   public final int kind;
   public final DiscoverFiltersSheet owner;

   private final void onBeforeChangeHelper(int start, int count, int after, CharSequence s) {
   }

   public ChangeWatcher(DiscoverFiltersSheet owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void afterTextChanged(Editable s) {
      // The Editable is ignored, so a change of any size, including clearing the field, triggers a
      // full rebuild.
      switch(this.kind) {
         case 0:
            this.owner.buildLanguageChips();
            break;
         default:
            this.owner.buildCategoryChips();
      }

   }

   /**
    * Both callbacks before afterTextChanged are required by TextWatcher and do nothing, so only
    * the final text state causes work.
    */
   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   private final void onAfterChangeHelper(int start, int before, int count, CharSequence s) {
   }

   private final void onChangedHelper(int start, int before, int count, CharSequence s) {
   }

   private final void onRemovedHelper(int start, int count, int after, CharSequence s) {
   }
}
