/*
 * Binds two kinds of row, a status row and a state card, into one class with four view slots and
 * an integer variant. bindStatusRow and bindStateCard look up each required child of an already
 * inflated view, stop at the first missing one and throw with its resource name; otherwise they
 * build the binding, with variant 0 for the status row and 3 for the state card. getRoot returns
 * rootLayout whatever the variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

public final class StatusRowBinding implements ViewBinding {
    /**
     * Records which constructor or factory was used; getRoot does not depend on it.
     */
    public final int variant;

    public final LinearLayout rootLayout;

    public final View iconView;

    public final TextView reasonText;

    public final TextView statusText;

    /**
     * Declared TextView so it can hold the state card's AppCompatButton, which is a TextView
     * subclass.
     */
    public final TextView titleText;

    public StatusRowBinding(LinearLayout rootLayout, View iconView, TextView reasonText,
                            TextView statusText, TextView titleText, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.reasonText = reasonText;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return rootLayout;
            case 1: return rootLayout;
            case 2: return rootLayout;
            default: return rootLayout;
        }
    }

    @NonNull
    public static StatusRowBinding bindStatusRow(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still set to the view just sought,
        // so the throw below names that view; for example, if ivIcon is found but tvReason is not,
        // the message carries tvReason's resource name.
        missingId: {
            id = R.id.ivIcon;
            ImageView iconView = (ImageView) ViewFinder.findChildView(id, rootView);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.tvReason;
            TextView reasonText = (TextView) ViewFinder.findChildView(id, rootView);
            if (reasonText == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView statusText = (TextView) ViewFinder.findChildView(id, rootView);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = (TextView) ViewFinder.findChildView(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new StatusRowBinding((LinearLayout) rootView, iconView, reasonText, statusText,
                    titleText, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StatusRowBinding bindStateCard(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnStateAction;
            // For state cards the action button goes in the titleText slot, the icon in iconView,
            // the message in reasonText and the title in statusText, so readers must use this
            // mapping rather than the field names.
            AppCompatButton titleText = (AppCompatButton) ViewFinder.findChildView(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.ivStateIcon;
            ImageView iconView = (ImageView) ViewFinder.findChildView(id, rootView);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.tvStateMessage;
            TextView reasonText = (TextView) ViewFinder.findChildView(id, rootView);
            if (reasonText == null) {
                break missingId;
            }

            id = R.id.tvStateTitle;
            TextView statusText = (TextView) ViewFinder.findChildView(id, rootView);
            if (statusText == null) {
                break missingId;
            }

            // Five arguments select the variant 3 constructor, not the six-argument one with an
            // explicit variant.
            return new StatusRowBinding((LinearLayout) rootView, titleText, iconView, reasonText,
                    statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public StatusRowBinding(LinearLayout rootLayout, AppCompatButton titleText, ImageView iconView,
                            TextView reasonText, TextView statusText) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.reasonText = reasonText;
        this.statusText = statusText;
    }
}
