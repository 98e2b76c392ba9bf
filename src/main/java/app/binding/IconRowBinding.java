/*
 * Groups a row's root LinearLayout, its close icon and an inner container, and returns the root
 * from getRoot; the constructor only stores the three references it is given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import view.RootProvider;

public final class IconRowBinding implements RootProvider {
   public final LinearLayout rootLayout;

   public final ImageView btnClose;

   public final LinearLayout container;

   public IconRowBinding(LinearLayout rootLayout, ImageView btnClose, LinearLayout container) {
      this.rootLayout = rootLayout;
      this.btnClose = btnClose;
      this.container = container;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
