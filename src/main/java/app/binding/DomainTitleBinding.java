/*
 * Binds a LinearLayout row to its icon image and its domain and title text views. bind looks the
 * three up by ID in order and throws NullPointerException naming the first missing one. Otherwise
 * it casts the given view to LinearLayout and builds variant 0, and getRoot returns rootView for
 * every variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class DomainTitleBinding implements RootProvider {
  // Layout variant held by this binding; every variant is rooted at rootView.
  public final int variant;

  public final LinearLayout rootView;

  public final ImageView ivIcon;

  public final TextView tvDomain;

  public final TextView tvTitle;

  /**
   * variant is stored as given with no range check; no value changes the root that getRoot
   * returns.
   */
  public DomainTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvDomain, @NonNull TextView tvTitle, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDomain = tvDomain;
    this.tvTitle = tvTitle;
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

  @NonNull
  public static DomainTitleBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewFinder.find(R.id.ivIcon, view);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDomain;
      TextView tvDomain = ViewFinder.find(R.id.tvDomain, view);
      if (tvDomain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.find(R.id.tvTitle, view);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DomainTitleBinding((LinearLayout) view, ivIcon, tvDomain, tvTitle, 0);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
