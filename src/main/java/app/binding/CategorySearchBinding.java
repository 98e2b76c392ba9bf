/*
 * Holds the views of a category and tag search screen in one of three layout shapes, recorded in
 * variant. Each constructor fills the same 21 view fields from its own set of widget types and
 * sets variant to 0, 1 or 2. Most fields are therefore typed as View or ViewGroup, and one field
 * can hold an edit text in one shape and an image view in another. bind looks up 20 children of a
 * given view by ID, stops at the first missing one, and otherwise builds the variant 2 shape
 * around that view. getRoot reads variant to pick the field it returns.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.R;
import com.appodeal.ads.BannerView;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class CategorySearchBinding implements RootProvider {
  // Layout held by this binding: variants 0 and 1 are rooted at edtCategorySearch, 2 at rootView.
  public final int variant;

  /**
   * A FrameLayout in variant 0, a ConstraintLayout in variant 1 and an EditText in variant 2.
   * Check variant before casting this or any other View-typed field, since a cast to another
   * variant's type throws ClassCastException.
   */
  public final View edtCategorySearch;

  /**
   * A banner view in variant 0, an image view in variant 1 and a LinearLayout in variant 2.
   */
  public final View layoutTagsBox;

  public final View tvCategoryAction;

  public final View tvCategoryName;

  public final View tvCategorySection;

  public final View tvCategorySub;

  /**
   * A LinearLayout in all three shapes, but getRoot returns it only for variant 2.
   */
  public final LinearLayout rootView;

  /**
   * Typed ViewGroup because every shape passes a container here: a ScrollView in variant 0, a
   * LinearLayout in variant 1 and a HorizontalScrollView in variant 2.
   */
  public final ViewGroup scrollRecentCategories;

  /**
   * A PlayerView in variant 0, a LinearLayout in variant 1 and a HorizontalScrollView in variant
   * 2.
   */
  public final ViewGroup scrollTags;

  public final View edtTag;

  /**
   * One of three fields with the same concrete type, LinearLayout, in every shape, so it can be
   * used without checking variant.
   */
  public final LinearLayout btnCategory;

  public final View ivCategoryArt;

  /**
   * A ProgressBar in variant 0 and an AppCompatTextView in variants 1 and 2.
   */
  public final View tvCategoryLabel;

  public final View layoutRecentCategories;

  public final View layoutTagChips;

  public final LinearLayout layoutCategorySearch;

  public final View tvTagsCount;

  public final View tvTagsMessage;

  public final View layoutTagsSection;

  /**
   * A TextView in variant 0, a GridLayout in variant 1 and a RecyclerView only in variant 2, so
   * adapter code must not assume a RecyclerView here.
   */
  public final View rvCategoryResults;

  /**
   * A WebView in variant 0, an untyped View in variant 1 and an AppCompatTextView in variant 2.
   */
  public final View tvTagsLabel;

  /**
   * Builds variant 1, whose root is the ConstraintLayout passed as edtCategorySearch. Most other
   * slots take image views, with one edit text in layoutRecentCategories and a GridLayout in
   * rvCategoryResults.
   */
  public CategorySearchBinding(@NonNull ConstraintLayout edtCategorySearch,
      @NonNull AppCompatImageView edtTag, @NonNull AppCompatEditText layoutRecentCategories,
      @NonNull AppCompatImageView layoutTagChips, @NonNull AppCompatImageView layoutTagsBox,
      @NonNull AppCompatImageView tvCategoryAction, @NonNull AppCompatImageView tvCategoryName,
      @NonNull AppCompatImageView tvCategorySection, @NonNull AppCompatImageView tvCategorySub,
      @NonNull AppCompatImageView tvTagsCount, @NonNull AppCompatImageView tvTagsMessage,
      @NonNull AppCompatImageView layoutTagsSection, @NonNull GridLayout rvCategoryResults,
      @NonNull LinearLayout rootView, @NonNull LinearLayout btnCategory,
      @NonNull LinearLayout layoutCategorySearch, @NonNull LinearLayout scrollRecentCategories,
      @NonNull LinearLayout scrollTags, @NonNull LinearLayout ivCategoryArt,
      @NonNull AppCompatTextView tvCategoryLabel, @NonNull View tvTagsLabel) {
    // Fixed at 1 so that getRoot casts edtCategorySearch to ConstraintLayout; the cast holds
    // because this constructor only accepts that type there.
    this.variant = 1;
    this.edtCategorySearch = edtCategorySearch;
    this.edtTag = edtTag;
    this.layoutRecentCategories = layoutRecentCategories;
    this.layoutTagChips = layoutTagChips;
    this.layoutTagsBox = layoutTagsBox;
    this.tvCategoryAction = tvCategoryAction;
    this.tvCategoryName = tvCategoryName;
    this.tvCategorySection = tvCategorySection;
    this.tvCategorySub = tvCategorySub;
    this.tvTagsCount = tvTagsCount;
    this.tvTagsMessage = tvTagsMessage;
    this.layoutTagsSection = layoutTagsSection;
    this.rvCategoryResults = rvCategoryResults;
    this.rootView = rootView;
    this.btnCategory = btnCategory;
    this.layoutCategorySearch = layoutCategorySearch;
    this.scrollRecentCategories = scrollRecentCategories;
    this.scrollTags = scrollTags;
    this.ivCategoryArt = ivCategoryArt;
    this.tvCategoryLabel = tvCategoryLabel;
    this.tvTagsLabel = tvTagsLabel;
  }

  /**
   * Builds variant 2, with edit texts in edtCategorySearch and edtTag, a RecyclerView in
   * rvCategoryResults, HorizontalScrollViews in both scroll fields and rootView as the root. bind
   * uses this constructor.
   */
  public CategorySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCategory, @NonNull EditText edtCategorySearch,
      @NonNull EditText edtTag, @NonNull ImageView ivCategoryArt,
      @NonNull LinearLayout layoutCategorySearch,
      @NonNull LinearLayout layoutRecentCategories, @NonNull LinearLayout layoutTagChips,
      @NonNull LinearLayout layoutTagsBox, @NonNull LinearLayout layoutTagsSection,
      @NonNull RecyclerView rvCategoryResults, @NonNull HorizontalScrollView scrollRecentCategories,
      @NonNull HorizontalScrollView scrollTags, @NonNull TextView tvCategoryAction,
      @NonNull AppCompatTextView tvCategoryLabel, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCategorySection, @NonNull TextView tvCategorySub,
      @NonNull TextView tvTagsCount, @NonNull AppCompatTextView tvTagsLabel,
      @NonNull TextView tvTagsMessage) {
    // Fixed at 2, which getRoot handles in its default branch by returning rootView.
    this.variant = 2;
    this.rootView = rootView;
    this.btnCategory = btnCategory;
    this.edtCategorySearch = edtCategorySearch;
    this.edtTag = edtTag;
    this.ivCategoryArt = ivCategoryArt;
    this.layoutCategorySearch = layoutCategorySearch;
    this.layoutRecentCategories = layoutRecentCategories;
    this.layoutTagChips = layoutTagChips;
    this.layoutTagsBox = layoutTagsBox;
    this.layoutTagsSection = layoutTagsSection;
    this.rvCategoryResults = rvCategoryResults;
    this.scrollRecentCategories = scrollRecentCategories;
    this.scrollTags = scrollTags;
    this.tvCategoryAction = tvCategoryAction;
    this.tvCategoryLabel = tvCategoryLabel;
    this.tvCategoryName = tvCategoryName;
    this.tvCategorySection = tvCategorySection;
    this.tvCategorySub = tvCategorySub;
    this.tvTagsCount = tvTagsCount;
    this.tvTagsLabel = tvTagsLabel;
    this.tvTagsMessage = tvTagsMessage;
  }

  /**
   * Builds variant 0, rooted at the FrameLayout given as edtCategorySearch. It puts a banner view,
   * a PlayerView, a WebView, a ProgressBar and a ScrollView into the shared fields.
   */
  public CategorySearchBinding(@NonNull FrameLayout edtCategorySearch,
      @NonNull BannerView layoutTagsBox, @NonNull TextView tvCategoryAction,
      @NonNull TextView tvCategoryName, @NonNull TextView tvCategorySection,
      @NonNull TextView tvCategorySub, @NonNull LinearLayout rootView,
      @NonNull ScrollView scrollRecentCategories, @NonNull PlayerView scrollTags,
      @NonNull FrameLayout edtTag, @NonNull LinearLayout btnCategory,
      @NonNull ImageView ivCategoryArt, @NonNull ProgressBar tvCategoryLabel,
      @NonNull FrameLayout layoutRecentCategories, @NonNull FrameLayout layoutTagChips,
      @NonNull LinearLayout layoutCategorySearch, @NonNull TextView tvTagsCount,
      @NonNull TextView tvTagsMessage, @NonNull TextView layoutTagsSection,
      @NonNull TextView rvCategoryResults, @NonNull WebView tvTagsLabel) {
    // Fixed at 0 so that getRoot casts edtCategorySearch to FrameLayout, matching this
    // constructor's parameter type.
    this.variant = 0;
    this.edtCategorySearch = edtCategorySearch;
    this.layoutTagsBox = layoutTagsBox;
    this.tvCategoryAction = tvCategoryAction;
    this.tvCategoryName = tvCategoryName;
    this.tvCategorySection = tvCategorySection;
    this.tvCategorySub = tvCategorySub;
    this.rootView = rootView;
    this.scrollRecentCategories = scrollRecentCategories;
    this.scrollTags = scrollTags;
    this.edtTag = edtTag;
    this.btnCategory = btnCategory;
    this.ivCategoryArt = ivCategoryArt;
    this.tvCategoryLabel = tvCategoryLabel;
    this.layoutRecentCategories = layoutRecentCategories;
    this.layoutTagChips = layoutTagChips;
    this.layoutCategorySearch = layoutCategorySearch;
    this.tvTagsCount = tvTagsCount;
    this.tvTagsMessage = tvTagsMessage;
    this.layoutTagsSection = layoutTagsSection;
    this.rvCategoryResults = rvCategoryResults;
    this.tvTagsLabel = tvTagsLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // variant is final, and the constructors set it only to 0, 1 or 2, so each case returns the
    // root its constructor supplied.
    switch (variant) {
      case 0:
        return (FrameLayout) edtCategorySearch;
      case 1:
        return (ConstraintLayout) edtCategorySearch;
      default:
        return rootView;
    }
  }

  @NonNull
  public static CategorySearchBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. For example, if btnCategory and edtCategorySearch are found but edtTag is not, id
      // is R.id.edtTag when the block exits.
      id = R.id.btnCategory;
      LinearLayout btnCategory = ViewFinder.find(R.id.btnCategory, view);
      if (btnCategory == null) {
        break missingId;
      }

      id = R.id.edtCategorySearch;
      EditText edtCategorySearch = ViewFinder.find(R.id.edtCategorySearch, view);
      if (edtCategorySearch == null) {
        break missingId;
      }

      id = R.id.edtTag;
      EditText edtTag = ViewFinder.find(R.id.edtTag, view);
      if (edtTag == null) {
        break missingId;
      }

      id = R.id.ivCategoryArt;
      ImageView ivCategoryArt = ViewFinder.find(R.id.ivCategoryArt, view);
      if (ivCategoryArt == null) {
        break missingId;
      }

      id = R.id.layoutCategorySearch;
      LinearLayout layoutCategorySearch = ViewFinder.find(R.id.layoutCategorySearch, view);
      if (layoutCategorySearch == null) {
        break missingId;
      }

      id = R.id.layoutRecentCategories;
      LinearLayout layoutRecentCategories = ViewFinder.find(R.id.layoutRecentCategories, view);
      if (layoutRecentCategories == null) {
        break missingId;
      }

      id = R.id.layoutTagChips;
      LinearLayout layoutTagChips = ViewFinder.find(R.id.layoutTagChips, view);
      if (layoutTagChips == null) {
        break missingId;
      }

      id = R.id.layoutTagsBox;
      LinearLayout layoutTagsBox = ViewFinder.find(R.id.layoutTagsBox, view);
      if (layoutTagsBox == null) {
        break missingId;
      }

      id = R.id.layoutTagsSection;
      LinearLayout layoutTagsSection = ViewFinder.find(R.id.layoutTagsSection, view);
      if (layoutTagsSection == null) {
        break missingId;
      }

      id = R.id.rvCategoryResults;
      RecyclerView rvCategoryResults = ViewFinder.find(R.id.rvCategoryResults, view);
      if (rvCategoryResults == null) {
        break missingId;
      }

      id = R.id.scrollRecentCategories;
      HorizontalScrollView scrollRecentCategories = ViewFinder.find(R.id.scrollRecentCategories, view);
      if (scrollRecentCategories == null) {
        break missingId;
      }

      id = R.id.scrollTags;
      HorizontalScrollView scrollTags = ViewFinder.find(R.id.scrollTags, view);
      if (scrollTags == null) {
        break missingId;
      }

      id = R.id.tvCategoryAction;
      TextView tvCategoryAction = ViewFinder.find(R.id.tvCategoryAction, view);
      if (tvCategoryAction == null) {
        break missingId;
      }

      id = R.id.tvCategoryLabel;
      AppCompatTextView tvCategoryLabel = ViewFinder.find(R.id.tvCategoryLabel, view);
      if (tvCategoryLabel == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewFinder.find(R.id.tvCategoryName, view);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvCategorySection;
      TextView tvCategorySection = ViewFinder.find(R.id.tvCategorySection, view);
      if (tvCategorySection == null) {
        break missingId;
      }

      id = R.id.tvCategorySub;
      TextView tvCategorySub = ViewFinder.find(R.id.tvCategorySub, view);
      if (tvCategorySub == null) {
        break missingId;
      }

      id = R.id.tvTagsCount;
      TextView tvTagsCount = ViewFinder.find(R.id.tvTagsCount, view);
      if (tvTagsCount == null) {
        break missingId;
      }

      id = R.id.tvTagsLabel;
      AppCompatTextView tvTagsLabel = ViewFinder.find(R.id.tvTagsLabel, view);
      if (tvTagsLabel == null) {
        break missingId;
      }

      id = R.id.tvTagsMessage;
      TextView tvTagsMessage = ViewFinder.find(R.id.tvTagsMessage, view);
      if (tvTagsMessage == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed. The cast throws ClassCastException if the given
      // view is not a LinearLayout, and the result always has variant 2.
      return new CategorySearchBinding((LinearLayout) view, btnCategory, edtCategorySearch,
          edtTag, ivCategoryArt, layoutCategorySearch, layoutRecentCategories, layoutTagChips,
          layoutTagsBox, layoutTagsSection, rvCategoryResults, scrollRecentCategories, scrollTags,
          tvCategoryAction, tvCategoryLabel, tvCategoryName, tvCategorySection, tvCategorySub,
          tvTagsCount, tvTagsLabel, tvTagsMessage);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = view.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with that resource
    // name, so the caller sees which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
