package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import view.RootProvider;

/**
 * Holds an icon row; the root is the outer LinearLayout.
 */
public final class IconRowBinding implements RootProvider {
   public final LinearLayout rootLayout;

   public final ImageView iconView;

   public final LinearLayout trailingContainer;

   public IconRowBinding(LinearLayout rootLayout, ImageView iconView, LinearLayout trailingContainer) {
      this.rootLayout = rootLayout;
      this.iconView = iconView;
      this.trailingContainer = trailingContainer;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
