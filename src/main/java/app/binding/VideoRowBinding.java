/*
 * Binds one of four row or page layouts under shared field names, and variant records which
 * constructor built it. Variants 0 and 1 have a LinearLayout root, while 2 and 3 have a
 * NestedScrollView root held in scrollRoot. Field names do not track the views they hold: in
 * variant 1, scrollRoot is the thumbnail image, dividerView is a progress bar and thumbnailView is
 * the divider. bind builds a variant 1 binding by looking up the row's children, and it throws an
 * exception naming the first child that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.dalnetix.lily.live.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.coroutines.ViewFinder;

import view.RootProvider;

public final class VideoRowBinding implements RootProvider {
    // Tells which of the four layouts this binding was created for.
    public final int variant;
    /**
     * The root in variants 0 and 1, and an inner LinearLayout below the scroll root in variants 2
     * and 3.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final TextView goButton;
    /**
     * A NestedScrollView root in variants 2 and 3 and a ShapeableImageView in variants 0 and 1;
     * getRoot casts it only for variants 2 and 3.
     */
    @NonNull
    public final View scrollRoot;
    /**
     * A ProgressBar in variant 1 and a TextView in the other variants.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView durationLabel;
    @NonNull
    public final TextView iconLabel;
    @NonNull
    public final TextView subtitleLabel;
    @NonNull public final TextView titleLabel;
    /**
     * The type differs per variant: a plain View (1), an ImageView (0), a RadioGroup (2) or a
     * TextView (3).
     */
    @NonNull public final View thumbnailView;

    /**
     * Overloads are chosen by argument types. A NestedScrollView first with a TextView third
     * selects this variant 3 constructor, while a RadioGroup third selects variant 2.
     */
    public VideoRowBinding(@NonNull NestedScrollView scrollRoot, @NonNull TextView goButton, @NonNull TextView durationLabel, @NonNull LinearLayout rootContainer, @NonNull TextView iconLabel, @NonNull TextView subtitleLabel, @NonNull TextView titleLabel, @NonNull TextView dividerView, @NonNull TextView thumbnailView) {
        this.variant = 3;
        this.scrollRoot = scrollRoot;
        this.goButton = goButton;
        this.durationLabel = durationLabel;
        this.rootContainer = rootContainer;
        this.iconLabel = iconLabel;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.dividerView = dividerView;
        this.thumbnailView = thumbnailView;
    }

    /**
     * A LinearLayout first with a ShapeableImageView third selects this variant 1 constructor; a
     * TextView third selects variant 0.
     */
    public VideoRowBinding(@NonNull LinearLayout rootContainer, @NonNull TextView goButton, @NonNull ShapeableImageView scrollRoot, @NonNull ProgressBar dividerView, @NonNull TextView durationLabel, @NonNull TextView iconLabel, @NonNull TextView subtitleLabel, @NonNull TextView titleLabel, @NonNull View thumbnailView) {
        this.variant = 1;
        this.rootContainer = rootContainer;
        this.goButton = goButton;
        this.scrollRoot = scrollRoot;
        this.dividerView = dividerView;
        this.durationLabel = durationLabel;
        this.iconLabel = iconLabel;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.thumbnailView = thumbnailView;
    }

    public VideoRowBinding(@NonNull LinearLayout rootContainer, @NonNull TextView goButton, @NonNull TextView durationLabel, @NonNull ShapeableImageView scrollRoot, @NonNull ImageView thumbnailView, @NonNull TextView iconLabel, @NonNull TextView subtitleLabel, @NonNull TextView titleLabel, @NonNull TextView dividerView) {
        this.variant = 0;
        this.rootContainer = rootContainer;
        this.goButton = goButton;
        this.durationLabel = durationLabel;
        this.scrollRoot = scrollRoot;
        this.thumbnailView = thumbnailView;
        this.iconLabel = iconLabel;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.dividerView = dividerView;
    }

    /**
     * Variant 2 is the only one whose thumbnailView is a RadioGroup.
     */
    public VideoRowBinding(@NonNull NestedScrollView scrollRoot, @NonNull TextView goButton, @NonNull RadioGroup thumbnailView, @NonNull LinearLayout rootContainer, @NonNull TextView durationLabel, @NonNull TextView iconLabel, @NonNull TextView subtitleLabel, @NonNull TextView titleLabel, @NonNull TextView dividerView) {
        this.variant = 2;
        this.scrollRoot = scrollRoot;
        this.goButton = goButton;
        this.thumbnailView = thumbnailView;
        this.rootContainer = rootContainer;
        this.durationLabel = durationLabel;
        this.iconLabel = iconLabel;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull public View getRoot() {
        // Variants 0 and 1 return rootContainer. Any other value, including those above 3, casts
        // scrollRoot, which throws ClassCastException when scrollRoot holds an image.
        switch (variant) {
            case 0:
                return rootContainer;
            case 1:
                return rootContainer;
            case 2:
                return (NestedScrollView) scrollRoot;
            default:
                return (NestedScrollView) scrollRoot;
        }
    }

    @NonNull
    public static VideoRowBinding bind(@NonNull View rootView) {
         // i always names the view being looked up, so the throw below reports the first one
         // missing. For example, if tvRowSub is absent, the first five lookups succeed, i holds
         // tvRowSub, and the message names it.
         int i= R.id.btnRowGo;
         TextView goButton = (TextView) ViewFinder.findChildViewById(R.id.btnRowGo, rootView);
        if (goButton != null) {
             i = R.id.ivRowThumb;
             ShapeableImageView scrollRoot = (ShapeableImageView) ViewFinder.findChildViewById(R.id.ivRowThumb, rootView);
            if (scrollRoot != null) {
                 i = R.id.pbRow;
                 ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.pbRow, rootView);
                if (progressBar != null) {
                     i = R.id.tvRowDuration;
                     TextView durationLabel = (TextView) ViewFinder.findChildViewById(R.id.tvRowDuration, rootView);
                    if (durationLabel != null) {
                         i = R.id.tvRowIcon;
                         TextView iconLabel = (TextView) ViewFinder.findChildViewById(R.id.tvRowIcon, rootView);
                        if (iconLabel != null) {
                             i = R.id.tvRowSub;
                             TextView subtitleLabel = (TextView) ViewFinder.findChildViewById(R.id.tvRowSub, rootView);
                            if (subtitleLabel != null) {
                                 i = R.id.tvRowTitle;
                                 TextView titleLabel = (TextView) ViewFinder.findChildViewById(R.id.tvRowTitle, rootView);
                                if (titleLabel != null) {
                                     i = R.id.vRowDivider;
                                     // The view with id vRowDivider is stored in thumbnailView
                                     // through the variant 1 constructor's last parameter.
                                     View thumbnailView = ViewFinder.findChildViewById(R.id.vRowDivider, rootView);
                                    if (thumbnailView != null) {
                                        // These argument types select the variant 1 constructor;
                                        // rootView must be a LinearLayout or the cast throws.
                                        return new VideoRowBinding((LinearLayout) rootView, goButton, scrollRoot, progressBar, durationLabel, iconLabel, subtitleLabel, titleLabel, thumbnailView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id left in i into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

}
