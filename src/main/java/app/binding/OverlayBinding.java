/*
 * One binding class is shared by several small overlay and chip layouts, told apart by the integer
 * variant, which decides the root's cast in getRoot. Every layout is squeezed into the same three
 * slots, primaryView, secondaryView and closeButton, whose meaning depends on which constructor or
 * factory filled them. The factories inflate a layout, look up its children and build the binding
 * with a fixed variant: 8 for the image overlay and the live quality chip, 9 for the text overlay.
 * getDot, getStatus and getAction read the slots back with casts that match the chip's layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

public final class OverlayBinding implements ViewBinding {
    /**
     * Selects the root's cast in getRoot: 0, 1, 3, 5, 6, 7 and 8 cast to LinearLayout, 2 and 4 to
     * FrameLayout, and any other value such as 9 to RelativeLayout; a variant that disagrees with
     * the real root type throws ClassCastException there.
     */
    public final int variant;

    public final ViewGroup rootView;

    /**
     * Typed Object so a layout can store either a view or some other object here; readers must
     * cast to whatever the filling constructor put in.
     */
    public final Object primaryView;

    public final View closeButton;

    public final Object secondaryView;

    @NonNull
    @Override
    public View getRoot() {
        // The cast only checks the root's type; every branch returns the same object held in
        // rootView.
        switch (variant) {
            case 0: return (LinearLayout) rootView;
            case 1: return (LinearLayout) rootView;
            case 2: return (FrameLayout) rootView;
            case 3: return (LinearLayout) rootView;
            case 4: return (FrameLayout) rootView;
            case 5: return (LinearLayout) rootView;
            case 6: return (LinearLayout) rootView;
            case 7: return (LinearLayout) rootView;
            case 8: return (LinearLayout) rootView;
            default: return (RelativeLayout) rootView;
        }
    }

    /**
     * Fixes variant 0, so getRoot expects a LinearLayout root; llOptions fills primaryView,
     * cbSelectAll fills secondaryView and tvDelete fills closeButton.
     */
    public OverlayBinding(LinearLayout rootView, LinearLayout llOptions, TextView llControls,
                          CheckBox cbSelectAll, TextView tvDelete, TextView tvHint) {
        this.variant = 0;
        this.rootView = rootView;
        this.primaryView = llOptions;
        this.secondaryView = cbSelectAll;
        this.closeButton = tvDelete;
    }

    /**
     * The caller chooses the variant here and so must pair it with the root's real type, for
     * example 2 or 4 for a FrameLayout root.
     */
    public OverlayBinding(ViewGroup rootView, View imageView, Object videoView,
                          View playButton, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.primaryView = imageView;
        this.secondaryView = videoView;
        this.closeButton = playButton;
    }

    /**
     * Same slots and caller-chosen variant as the constructor above, but it requires an ImageView
     * and two TextViews, so calls passing other view types do not resolve to it.
     */
    public OverlayBinding(ViewGroup rootView, ImageView deleteBtn, TextView tvFullPrompt,
                          TextView statusCard, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.primaryView = deleteBtn;
        this.closeButton = tvFullPrompt;
        this.secondaryView = statusCard;
    }

    @NonNull
    public static OverlayBinding inflateImageOverlay(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root detached and without LayoutParams from any
        // container.
        final View root = inflater.inflate(R.layout.view_image_overlay, null, false);
        int id = R.id.ivClose;
        // Each required child is looked up in turn and a null result throws at once, naming the id
        // through getResourceName, so the first missing view stops the binding.
        ImageView ivClose = (ImageView) ViewFinder.findChildView(id, root);
        if (ivClose == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.ivExpand;
        ImageView ivExpand = (ImageView) ViewFinder.findChildView(id, root);
        if (ivExpand == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.ivImageOverlay;
        ImageButton ivImageOverlay = (ImageButton) ViewFinder.findChildView(id, root);
        if (ivImageOverlay == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Only the (ViewGroup, View, Object, View, int) constructor accepts these types, so
        // ivClose becomes primaryView, ivExpand secondaryView and ivImageOverlay closeButton;
        // variant 8 makes getRoot cast to LinearLayout, matching the cast done here.
        return new OverlayBinding((LinearLayout) root, ivClose, ivExpand, ivImageOverlay, 8);
    }

    @NonNull
    public static OverlayBinding inflateTextOverlay(@NonNull LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.view_text_overlay, null, false);
        int id = R.id.ivClose;
        ImageView ivClose = (ImageView) ViewFinder.findChildView(id, root);
        if (ivClose == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.ivEdit;
        ImageView ivEdit = (ImageView) ViewFinder.findChildView(id, root);
        if (ivEdit == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tvOverlay;
        TextView tvOverlay = (TextView) ViewFinder.findChildView(id, root);
        if (tvOverlay == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Variant 9 falls to getRoot's default RelativeLayout cast, matching this root; the same
        // constructor as above stores ivClose, ivEdit and tvOverlay as primaryView, secondaryView
        // and closeButton.
        return new OverlayBinding((RelativeLayout) root, ivClose, ivEdit, tvOverlay, 9);
    }

    /**
     * The variant is caller-chosen; doneButton fills closeButton while itemRv and emptyView, typed
     * Object, fill the primary and secondary slots.
     */
    public OverlayBinding(LinearLayout rootView, TextView doneButton, Object itemRv, Object emptyView,
                          int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.closeButton = doneButton;
        this.primaryView = itemRv;
        this.secondaryView = emptyView;
    }

    /**
     * The live quality chip (R.layout.view_live_quality_chip, variant 8): its health dot, its status
     * text and its action ("Switch to Smooth"), read as dot, status and action.
     */
    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for that
        // parent's type; attaching is then done by hand, which needs a non-null parent when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.view_live_quality_chip, parent, false);
        if (attachToParent) parent.addView(root);
        // Plain findViewById without null checks: a missing id leaves that slot null, and the
        // matching getter then returns null.
        final View dot = root.findViewById(R.id.lqChipDot);
        final Object status = root.findViewById(R.id.lqChipStatus);
        final View action = root.findViewById(R.id.lqChipAction);
        // Overload resolution picks the (ViewGroup, View, Object, View, int) constructor, since
        // dot is not a TextView or ImageView, so dot lands in primaryView, status in secondaryView
        // and action in closeButton, the slots the three getters read.
        return new OverlayBinding((LinearLayout) root, dot, status, action, 8);
    }

    public View getDot() {
        return (View) primaryView;
    }

    public TextView getStatus() {
        // Throws ClassCastException when secondaryView holds something other than a TextView, as
        // with the ImageView ivExpand stored by inflateImageOverlay.
        return (TextView) secondaryView;
    }

    public TextView getAction() {
        return (TextView) closeButton;
    }
}
