package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import spinner.LayoutIds;

import view.RootProvider;

/**
 * Holds the views of a spinner item for up to four layouts; variant selects which cast getRoot
 * applies.
 */
public final class PowerSpinnerItemBinding implements RootProvider {

     // Tells which layout this binding was created for.
     public final int variant;

     public final View rootView;

     public final View secondaryView;

    public PowerSpinnerItemBinding(
            @NonNull View rootView,
            @NonNull View secondaryView,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Each case casts rootView to the type its layout uses; a mismatch between variant and the
        // stored view throws ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (CardView) rootView;
            case 2:
                return (LinearLayout) rootView;
            default:
                return (AppCompatTextView) rootView;
        }
    }

    /**
     * Always produces variant 3, where the inflated text view is both the root and the secondary
     * view.
     */
    public static PowerSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent) {
        int id = LayoutIds.powerspinner_item_default_power;
        View root = inflater.inflate(id, parent, false);

        if (root == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView textView = (AppCompatTextView) root;

        return new PowerSpinnerItemBinding(textView, textView, 3);
    }

    /**
     * Sets variant to 1. progressBar and both text views are accepted but never stored.
     */
    public PowerSpinnerItemBinding(
            @NonNull CardView rootView,
            @NonNull RelativeLayout secondaryView,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView) {
        this.variant = 1;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }
}
