/*
 * Binds either the spinner's default text item or a poll result row, and records which one in
 * variant. The two-argument inflate builds the text item (variant 3), with the text view as both
 * root and secondary view. The three-argument inflate builds the poll row (variant 1) through the
 * five-argument constructor, but only after checking that each required child exists. getRoot
 * casts the stored root according to variant, so variant must match the type of view that was
 * passed in.
 */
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

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import spinner.LayoutIds;

import view.RootProvider;

public final class PowerSpinnerItemBinding implements RootProvider {

     // Tells which layout this binding was created for.
     public final int variant;

     /**
      * The view getRoot returns. Its concrete type follows variant: ConstraintLayout for 0,
      * CardView for 1, LinearLayout for 2, and AppCompatTextView for any other value.
      */
     public final View rootView;

     /**
      * For the poll row this is the RelativeLayout inside the card; for the text item it is the
      * same view as rootView.
      */
     public final View secondaryView;

     /** The poll result row's views (variant 1): the option, its share's bar and its percentage; null in the others. */
     public final AppCompatTextView tvAnswer;

     public final ProgressBar pbPercentage;

     public final AppCompatTextView tvPercentage;

    /**
     * Leaves the three poll-row fields null, so code reading tvAnswer, pbPercentage or
     * tvPercentage must first check that variant is 1.
     */
    public PowerSpinnerItemBinding(
            @NonNull View rootView,
            @NonNull View secondaryView,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
        this.tvAnswer = null;
        this.pbPercentage = null;
        this.tvPercentage = null;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The casts only narrow the static type; a variant that does not match the stored view,
        // for example 0 with a TextView root, throws ClassCastException here.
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

    public static PowerSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent) {
        int id = LayoutIds.powerspinner_item_default_power;
        View root = inflater.inflate(id, parent, false);

        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The default item's layout root must itself be the AppCompatTextView, or this cast fails.
        AppCompatTextView textView = (AppCompatTextView) root;

        // Variant 3 falls into getRoot's default branch, which returns this text view.
        return new PowerSpinnerItemBinding(textView, textView, 3);
    }

    /**
     * The poll result row (variant 1, R.layout.item_poll_result, as app.live.dialog2.PollResultFragment adds one per
     * option).
     */
    @NonNull
    public static PowerSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_poll_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // id is set before each lookup, so when a view is missing the break leaves id naming that
        // view for the message below. For example, if tvAnswer is absent, the row and the bar are
        // found, the block exits at the third check and the message names tvAnswer.
        missingId: {
            id = R.id.layoutPollRow;
            RelativeLayout row = ViewFinder.find(id, root);
            if (row == null) break missingId;
            id = R.id.pbPercentage;
            ProgressBar bar = ViewFinder.find(id, root);
            if (bar == null) break missingId;
            id = R.id.tvAnswer;
            AppCompatTextView answer = ViewFinder.find(id, root);
            if (answer == null) break missingId;
            id = R.id.tvPercentage;
            AppCompatTextView percentage = ViewFinder.find(id, root);
            if (percentage == null) break missingId;
            // Reached only when all four children are present; the layout's root must be a
            // CardView.
            return new PowerSpinnerItemBinding((CardView) root, row, bar, answer, percentage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Sets variant to 1: the poll result row, its bar and its two texts (the option, then its percentage).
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
        this.tvAnswer = firstTextView;
        this.pbPercentage = progressBar;
        this.tvPercentage = secondTextView;
    }
}
