/*
 * Binds a row of text views under a LinearLayout in one of two forms, recorded in variant. bind
 * checks a view tree for six ids and builds variant 0 from five of them. The second constructor
 * builds variant 1, in which tagText holds an image view and titleText holds an EditText. Both
 * constructors fill the same fields, so callers must check variant before casting tagText or
 * treating titleText as editable.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class PillItemBinding implements RootProvider {
   // Which layout this binding was built from.
   public final int variant;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final TextView descriptionText;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final TextView pillDataText;
   @NonNull
   public final TextView pillHintText;
   // Null in variant 1 when its layout has no close button.
   public final View tagText;

   public PillItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView descriptionText, @NonNull TextView pillDataText, @NonNull TextView pillHintText, @NonNull TextView tagText, @NonNull TextView titleText) {
      this.variant = 0;
      this.rootLayout = rootLayout;
      this.descriptionText = descriptionText;
      this.pillDataText = pillDataText;
      this.pillHintText = pillHintText;
      this.tagText = tagText;
      this.titleText = titleText;
   }

   /**
    * Looks up description, pillData, pillHint, radio, tag and title in that order. id always holds
    * the id being tried, so the exception names the first missing one; for example, with tag
    * absent it names R.id.tag. radio must be present for bind to succeed, although its view is not
    * stored.
    */
   @NonNull
   public static PillItemBinding bind(@NonNull View view) {
      int id = R.id.description;
      TextView descriptionText = (TextView)ViewFinder.findViewById(R.id.description, view);
      if (descriptionText != null) {
         id = R.id.pillData;
         TextView pillDataText = (TextView)ViewFinder.findViewById(R.id.pillData, view);
         if (pillDataText != null) {
            id = R.id.pillHint;
            TextView pillHintText = (TextView)ViewFinder.findViewById(R.id.pillHint, view);
            if (pillHintText != null) {
               id = R.id.radio;
               ImageView radioView = (ImageView)ViewFinder.findViewById(R.id.radio, view);
               if (radioView != null) {
                  id = R.id.tag;
                  TextView tagText = (TextView)ViewFinder.findViewById(R.id.tag, view);
                  if (tagText != null) {
                     id = R.id.title;
                     TextView titleText = (TextView)ViewFinder.findViewById(R.id.title, view);
                     if (titleText != null) {
                        // The given view itself is cast to LinearLayout, so bind must receive the
                        // row's root.
                        return new PillItemBinding((LinearLayout)view, descriptionText, pillDataText, pillHintText, tagText, titleText);
                     }
                  }
               }
            }
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public PillItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView descriptionText, ImageView radioView, @NonNull TextView pillDataText, @NonNull EditText editText, @NonNull TextView pillHintText) {
      this.variant = 1;
      this.rootLayout = rootLayout;
      this.descriptionText = descriptionText;
      this.tagText = radioView;
      this.pillDataText = pillDataText;
      this.titleText = editText;
      this.pillHintText = pillHintText;
   }
}
