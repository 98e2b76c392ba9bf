/*
 * Holds one of two row layouts under shared field names, and variant records which: the
 * constructor taking a LinearLayout first sets 0, and the one taking a ConstraintLayout first sets
 * 1. The same field can hold a different view type in each variant. For example, toggleSwitch is a
 * MaterialSwitch in variant 0 and an AppCompatTextView in variant 1, so callers must check variant
 * before casting. inflate builds the variant 1 platform row through id lookups. getRoot returns
 * rowContainer for variant 0 and the ConstraintLayout root otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetix.lily.live.R;
import com.google.android.material.materialswitch.MaterialSwitch;

import de.hdodenhof.circleimageview.CircleImageView;

import view.RootProvider;

public final class SettingsItemBinding implements RootProvider {

    // Tells which of the two layouts this binding was created for.
    public final int variant;

    /**
     * In variant 0 this is a TextView inside the row, not the row's root; getRoot returns
     * rowContainer for that variant.
     */
    @NonNull
    public final View rootView;

    /**
     * An ImageView in variant 0 and an AppCompatTextView in variant 1.
     */
    public final View dividerView;

    public final LinearLayout actionContainer;

    /**
     * A TextView in variant 0 and an AppCompatImageView in variant 1, so the declared type is the
     * common View.
     */
    @NonNull
    public final View valueView;

    @NonNull
    public final View leadingIcon;

    /**
     * A TextView in variant 0 and a RelativeLayout frame in variant 1.
     */
    @NonNull
    public final View arrowView;

    @NonNull
    public final View trailingIcon;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final LinearLayout rowContainer;

    @NonNull
    public final View detailView;

    @NonNull
    public final LinearLayout iconContainer;

    @NonNull
    public final LinearLayout infoContainer;

    /**
     * Declared as TextView so that it can hold either a MaterialSwitch (variant 0) or a plain
     * AppCompatTextView (variant 1).
     */
    @NonNull
    public final TextView toggleSwitch;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View extraView;

    @NonNull
    public final View badgeView;

    public SettingsItemBinding(@NonNull LinearLayout rowContainer,
                               @NonNull TextView titleView,
                               @NonNull TextView rootView,
                               @NonNull TextView valueView,
                               @NonNull LinearLayout iconContainer,
                               @NonNull ImageView dividerView,
                               @NonNull LinearLayout infoContainer,
                               @NonNull MaterialSwitch toggleSwitch,
                               @NonNull LinearLayout actionContainer,
                               @NonNull TextView leadingIcon,
                               @NonNull TextView trailingIcon,
                               @NonNull TextView extraView,
                               @NonNull TextView badgeView,
                               @NonNull TextView arrowView,
                               @NonNull TextView detailView,
                               @NonNull TextView ignoredLabel,
                               @NonNull TextView hintView) {
        // Every view in this variant is a LinearLayout, TextView, ImageView or MaterialSwitch;
        // none of them is a ConstraintLayout.
        this.variant = 0;
        this.rowContainer = rowContainer;
        this.titleView = titleView;
        this.rootView = rootView;
        this.valueView = valueView;
        this.iconContainer = iconContainer;
        this.dividerView = dividerView;
        this.infoContainer = infoContainer;
        this.toggleSwitch = toggleSwitch;
        this.actionContainer = actionContainer;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.extraView = extraView;
        this.badgeView = badgeView;
        this.arrowView = arrowView;
        this.detailView = detailView;
        this.hintView = hintView;
    }

    public SettingsItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AppCompatImageView valueView,
                               @NonNull CircleImageView leadingIcon,
                               @NonNull AppCompatImageView trailingIcon,
                               @NonNull AppCompatImageView extraView,
                               @NonNull AppCompatImageView badgeView,
                               @NonNull LinearLayout rowContainer,
                               @NonNull RelativeLayout arrowView,
                               @NonNull LinearLayout iconContainer,
                               @NonNull LinearLayout infoContainer,
                               @NonNull RelativeLayout detailView,
                               @NonNull LinearLayout actionContainer,
                               @NonNull AppCompatTextView hintView,
                               @NonNull AppCompatTextView dividerView,
                               @NonNull TextView titleView,
                               @NonNull AppCompatTextView toggleSwitch) {
        // In this variant most of the View-typed fields hold image views or RelativeLayout frames
        // rather than text views.
        this.variant = 1;
        this.rootView = rootView;
        this.valueView = valueView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.extraView = extraView;
        this.badgeView = badgeView;
        this.rowContainer = rowContainer;
        this.arrowView = arrowView;
        this.iconContainer = iconContainer;
        this.infoContainer = infoContainer;
        this.detailView = detailView;
        this.actionContainer = actionContainer;
        this.hintView = hintView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Any variant other than 0 takes the default branch, and its cast needs rootView to be a
        // ConstraintLayout. In variant 0, rootView is a TextView, so that case returns
        // rowContainer instead.
        switch (variant) {
            case 0:
                return rowContainer;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /** The go-live tab's platform row (the second layout, R.layout.item_platform). */
    @NonNull
    public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps its layout params; the view is
        // added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_platform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The arguments follow the ConstraintLayout constructor's order, so each id lands in the
        // field at its position: ivAd goes to valueView, ivAvatar to leadingIcon, ivSwitch to
        // extraView, tvLogin to hintView and tvUserName to toggleSwitch. The target parameter type
        // drives the inferred findViewById type, so a view of the wrong class throws
        // ClassCastException here. An absent id instead leaves a null field.
        return new SettingsItemBinding((ConstraintLayout) root,
                root.findViewById(R.id.ivAd), root.findViewById(R.id.ivAvatar), root.findViewById(R.id.ivLogo),
                root.findViewById(R.id.ivSwitch), root.findViewById(R.id.ivPlatformBadge),
                root.findViewById(R.id.platformRowContainer), root.findViewById(R.id.platformArrowFrame),
                root.findViewById(R.id.platformIconContainer), root.findViewById(R.id.platformInfoContainer),
                root.findViewById(R.id.platformAvatarFrame), root.findViewById(R.id.platformActionContainer),
                root.findViewById(R.id.tvLogin), root.findViewById(R.id.tvLoginFbInLayout),
                root.findViewById(R.id.tvPlatformTitle), root.findViewById(R.id.tvUserName));
    }
}
