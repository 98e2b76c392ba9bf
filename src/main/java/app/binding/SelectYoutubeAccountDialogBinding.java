/*
 * Inflates the account-selection dialog and checks that its close icon, cancel label and two
 * account labels exist before building the binding. If any of them is missing, it throws an
 * exception naming that view's resource. The binding exposes the four views and the root
 * LinearLayout, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import view.RootProvider;

public final class SelectYoutubeAccountDialogBinding implements RootProvider {
   public final LinearLayout rootLayout;

   public final AppCompatImageView closeIcon;

   public final AppCompatTextView cancelLabel;

   public final AppCompatTextView googleAccountLabel;

   public final AppCompatTextView youtubeChannelLabel;

   public SelectYoutubeAccountDialogBinding(LinearLayout rootLayout,
                                     @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView cancelLabel, @NonNull AppCompatTextView googleAccountLabel, @NonNull AppCompatTextView youtubeChannelLabel) {
      this.rootLayout = rootLayout;
      this.closeIcon = closeIcon;
      this.cancelLabel = cancelLabel;
      this.googleAccountLabel = googleAccountLabel;
      this.youtubeChannelLabel = youtubeChannelLabel;
   }

   @NonNull
   public static app.binding.SelectYoutubeAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against the parent without attaching keeps the parent's layout params, and the
      // caller's flag alone decides whether the view is added.
      View rootView = inflater.inflate(R.layout.dialog_select_youtube_account, parent, false);
      if (attachToParent) {
         parent.addView(rootView);
      }

      // id is overwritten before each lookup, so after a failed check it still names the view that
      // was not found. For example, if tvCancel is absent, the exception names tvCancel and not
      // ivClose.
      int id = R.id.ivClose;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (closeIcon != null) {
         id = R.id.tvCancel;
         AppCompatTextView cancelLabel = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
         if (cancelLabel != null) {
            id = R.id.tvGoogleAccount;
            AppCompatTextView googleAccountLabel = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (googleAccountLabel != null) {
               id = R.id.tvYouTubeChannel;
               AppCompatTextView youtubeChannelLabel = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
               if (youtubeChannelLabel != null) {
                  // Reached only when all four lookups succeed; the cast needs the layout's root
                  // to be a LinearLayout.
                  return new app.binding.SelectYoutubeAccountDialogBinding((LinearLayout) rootView, closeIcon, cancelLabel, googleAccountLabel, youtubeChannelLabel);
               }
            }
         }
      }

      // Any missing view falls through to here; getResourceName turns the numeric id into its
      // resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   @Override
   public View getRoot() {
      return rootLayout;
   }
}
