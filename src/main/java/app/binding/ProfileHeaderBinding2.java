/*
 * Holds the views of a profile header in one of three layout shapes: an avatar, a name, a view
 * count, three layoutViewer rows and three txtViewer text views. The three constructors fill the
 * same 11 fields from different widget types and set variant to 2, 0 or 1, so most fields are
 * typed as View. Only the txtViewer fields (TextView) and layoutViewerFacebook (LinearLayout) keep
 * one type in every shape. bind checks 11 children of a ConstraintLayout by ID, throws on the
 * first missing one, and builds variant 1 from 10 of them.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.R;
import com.appodeal.ads.BannerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class ProfileHeaderBinding2 implements RootProvider {
  // Layout held by this binding: variant 1 is rooted at rootView, the others at layoutViewerFacebook.
  public final int variant;

  public final LinearLayout layoutViewerFacebook;

  public final TextView txtViewerFacebook;

  public final TextView txtViewerTwitch;

  /**
   * An EditText in variant 2 and a LinearLayout in variants 0 and 1.
   */
  public final View layoutViewerTwitch;

  /**
   * An EditText in variant 2, a banner view in variant 0 and a ConstraintLayout in variant 1. Cast
   * it only after checking variant.
   */
  public final View rootView;

  /**
   * A ChipGroup in variant 2, a MaterialCardView in variant 0 and a CircleImageView in variant 1.
   */
  public final View ivAvatar;

  /**
   * A ChipGroup in variant 2, a ShapeableImageView in variant 0 and a LinearLayout in variant 1.
   */
  public final View layoutViewerYouTube;

  /**
   * A ChipGroup in variant 2, a RecyclerView in variant 0 and an AppCompatTextView in variant 1.
   */
  public final View tvName;

  public final TextView txtViewerYouTube;

  /**
   * A TextView in variants 0 and 2 but an AppCompatImageView in variant 1.
   */
  public final View ivViewCount;

  /**
   * A NestedScrollView in variant 2, a MaterialToolbar in variant 0 and an AppCompatTextView in
   * variant 1.
   */
  public final View tvViewCount;

  /**
   * Builds variant 2, with edit texts in layoutViewerTwitch and rootView and ChipGroups in
   * ivAvatar, layoutViewerYouTube and tvName.
   */
  public ProfileHeaderBinding2(@NonNull LinearLayout layoutViewerFacebook,
      @NonNull TextView txtViewerFacebook, @NonNull TextView txtViewerTwitch,
      @NonNull EditText layoutViewerTwitch, @NonNull EditText rootView,
      @NonNull ChipGroup ivAvatar, @NonNull ChipGroup layoutViewerYouTube,
      @NonNull ChipGroup tvName, @NonNull TextView txtViewerYouTube,
      @NonNull TextView ivViewCount, @NonNull NestedScrollView tvViewCount) {
    this.variant = 2;
    this.layoutViewerFacebook = layoutViewerFacebook;
    this.txtViewerFacebook = txtViewerFacebook;
    this.txtViewerTwitch = txtViewerTwitch;
    this.layoutViewerTwitch = layoutViewerTwitch;
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutViewerYouTube = layoutViewerYouTube;
    this.tvName = tvName;
    this.txtViewerYouTube = txtViewerYouTube;
    this.ivViewCount = ivViewCount;
    this.tvViewCount = tvViewCount;
  }

  /**
   * Builds variant 0. Its parameters come in a different order from the fields, with a banner view
   * as rootView and a MaterialToolbar as tvViewCount.
   */
  public ProfileHeaderBinding2(@NonNull LinearLayout layoutViewerFacebook,
      @NonNull BannerView rootView, @NonNull MaterialCardView ivAvatar,
      @NonNull TextView txtViewerFacebook, @NonNull ShapeableImageView layoutViewerYouTube,
      @NonNull RecyclerView tvName, @NonNull MaterialToolbar tvViewCount,
      @NonNull TextView txtViewerTwitch, @NonNull TextView txtViewerYouTube,
      @NonNull TextView ivViewCount, @NonNull LinearLayout layoutViewerTwitch) {
    this.variant = 0;
    this.layoutViewerFacebook = layoutViewerFacebook;
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.txtViewerFacebook = txtViewerFacebook;
    this.layoutViewerYouTube = layoutViewerYouTube;
    this.tvName = tvName;
    this.tvViewCount = tvViewCount;
    this.txtViewerTwitch = txtViewerTwitch;
    this.txtViewerYouTube = txtViewerYouTube;
    this.ivViewCount = ivViewCount;
    this.layoutViewerTwitch = layoutViewerTwitch;
  }

  /**
   * Builds variant 1, the shape that bind produces.
   */
  public ProfileHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull AppCompatImageView ivViewCount,
      @NonNull LinearLayout layoutViewerFacebook, @NonNull LinearLayout layoutViewerTwitch,
      @NonNull LinearLayout layoutViewerYouTube, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvViewCount, @NonNull TextView txtViewerFacebook,
      @NonNull TextView txtViewerTwitch, @NonNull TextView txtViewerYouTube) {
    this.variant = 1;
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivViewCount = ivViewCount;
    this.layoutViewerFacebook = layoutViewerFacebook;
    this.layoutViewerTwitch = layoutViewerTwitch;
    this.layoutViewerYouTube = layoutViewerYouTube;
    this.tvName = tvName;
    this.tvViewCount = tvViewCount;
    this.txtViewerFacebook = txtViewerFacebook;
    this.txtViewerTwitch = txtViewerTwitch;
    this.txtViewerYouTube = txtViewerYouTube;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The ConstraintLayout cast holds because only the constructor that takes a ConstraintLayout
    // for rootView sets variant 1. Variants 0 and 2 both return layoutViewerFacebook.
    switch (variant) {
      case 0:
        return layoutViewerFacebook;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return layoutViewerFacebook;
    }
  }

  @NonNull
  public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewFinder.find(R.id.ivAvatar, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivViewCount;
      AppCompatImageView ivViewCount = ViewFinder.find(R.id.ivViewCount, rootView);
      if (ivViewCount == null) {
        break missingId;
      }

      // The root is cast after the first two lookups. A view lacking ivAvatar or ivViewCount fails
      // with the missing-view error, but one that has both and is not a ConstraintLayout throws
      // ClassCastException before the remaining views are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Required to be present, but not kept in the binding.
      id = R.id.layoutMultiViewer;
      LinearLayout layoutMultiViewer = ViewFinder.find(R.id.layoutMultiViewer, rootView);
      if (layoutMultiViewer == null) {
        break missingId;
      }

      id = R.id.layoutViewerFacebook;
      LinearLayout layoutViewerFacebook = ViewFinder.find(R.id.layoutViewerFacebook, rootView);
      if (layoutViewerFacebook == null) {
        break missingId;
      }

      id = R.id.layoutViewerTwitch;
      LinearLayout layoutViewerTwitch = ViewFinder.find(R.id.layoutViewerTwitch, rootView);
      if (layoutViewerTwitch == null) {
        break missingId;
      }

      id = R.id.layoutViewerYouTube;
      LinearLayout layoutViewerYouTube = ViewFinder.find(R.id.layoutViewerYouTube, rootView);
      if (layoutViewerYouTube == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewFinder.find(R.id.tvName, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      AppCompatTextView tvViewCount = ViewFinder.find(R.id.tvViewCount, rootView);
      if (tvViewCount == null) {
        break missingId;
      }

      // The three text views are found under underscore-style IDs but stored in the camel-case
      // txtViewer fields.
      id = R.id.txt_viewer_facebook;
      TextView txtViewerFacebook = ViewFinder.find(R.id.txt_viewer_facebook, rootView);
      if (txtViewerFacebook == null) {
        break missingId;
      }

      id = R.id.txt_viewer_twitch;
      TextView txtViewerTwitch = ViewFinder.find(R.id.txt_viewer_twitch, rootView);
      if (txtViewerTwitch == null) {
        break missingId;
      }

      id = R.id.txt_viewer_youtube;
      TextView txtViewerYouTube = ViewFinder.find(R.id.txt_viewer_youtube, rootView);
      if (txtViewerYouTube == null) {
        break missingId;
      }

      // Passes the ten kept views in the variant 1 constructor's parameter order, which differs
      // from the field order.
      return new ProfileHeaderBinding2(root, ivAvatar, ivViewCount, layoutViewerFacebook,
          layoutViewerTwitch, layoutViewerYouTube, tvName, tvViewCount, txtViewerFacebook,
          txtViewerTwitch, txtViewerYouTube);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
