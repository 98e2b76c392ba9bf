/*
 * Holds the views of a card rooted at a ConstraintLayout: a ShapeableImageView, an ImageView and
 * five text views. There is no lookup method here, so callers build it from views they have
 * already found. getRoot returns rootView for any variant value.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import view.RootProvider;

public final class ItemCardBinding implements RootProvider {
  // Layout variant held by this binding; every variant is rooted at rootView.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ShapeableImageView shapeImage;

  public final ImageView icon;

  public final TextView badgeText;

  public final TextView countText;

  public final TextView dateText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Stores the arguments as given, in the order rootView, shapeImage, icon, then the five text
   * views. variant may be any int; it only reaches getRoot, where it does not change the result.
   */
  public ItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView shapeImage, @NonNull ImageView icon,
      @NonNull TextView badgeText, @NonNull TextView countText, @NonNull TextView dateText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.shapeImage = shapeImage;
    this.icon = icon;
    this.badgeText = badgeText;
    this.countText = countText;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
