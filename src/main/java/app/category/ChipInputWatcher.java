/*
 * TextWatcher that acts only after an edit, choosing by kind: kind 0 forwards the whole text to
 * the owner's category search, and any other kind asks the owner to turn the input into a tag once
 * it holds a comma or space.
 */
package app.category;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class ChipInputWatcher implements TextWatcher {
   public final int kind;
   public final CategoryTagsController owner;

   private final void onBeforeChangeHelper(int start, int count, int after, CharSequence s) {
   }

   public ChipInputWatcher(CategoryTagsController owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void afterTextChanged(Editable s) {
      switch(this.kind) {
         case 0: {
            // A null Editable is treated as empty text, so searchCategories always gets a non-null
            // query, possibly empty.
            String text = s != null ? s.toString() : null;
            String query = text != null ? text : "";
            this.owner.searchCategories(query);
            break;
         }
         default: {
            String text = s != null ? s.toString() : null;
            String q = text != null ? text : "";
            // a separator typed into the input turns the text into a tag
            if (StringsKt.contains(q, ",", false) || StringsKt.contains(q, " ", false)) {
               this.owner.addTagFromInput();
            }
         }
      }

   }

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
