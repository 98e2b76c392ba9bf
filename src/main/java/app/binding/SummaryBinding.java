/*
 * One binding class stands for four layouts, told apart by layoutKind: 0 has a NestedScrollView
 * root, 1 is the summary card that bind builds, 2 is the sheet that inflate builds, and 3 has a
 * ConstraintLayout root. Every constructor fills the same generic fields with that layout's views:
 * three slots, an image and three texts. So what a field holds depends on the kind. The getters
 * map the summary card's names onto those fields, and getRoot casts the root back to its kind's
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.livequality.BitrateBarsView;

import view.RootProvider;

public final class SummaryBinding implements RootProvider {
    // Tells which of the layouts sharing this binding class is wrapped; selects the root's type.
    public final int layoutKind;
    /**
     * Typed as ViewGroup so the root of every kind fits; getRoot narrows it again by layoutKind.
     */
    public final ViewGroup root;

    /**
     * Kind 0: the root is a NestedScrollView and all three slots receive TextViews.
     */
    public SummaryBinding(NestedScrollView root, TextView firstText, TextView secondText, ImageView image, TextView thirdText, TextView firstSlot, TextView secondSlot, TextView thirdSlot) {
        this.layoutKind = 0;
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.image = image;
        this.thirdText = thirdText;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
    }

    /**
     * Declared as View because the slots hold different classes per kind. For example, firstSlot
     * is a LinearLayout on kind 1 but a TextView on kinds 0, 2 and 3.
     */
    public final View firstSlot;
    public final View image;
    public final View secondSlot;
    public final View thirdSlot;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    @Override
    public final View getRoot() {
        // Kinds 1 and 2 both have LinearLayout roots. Any value other than 0, 1 or 2 is treated as
        // the kind 3 ConstraintLayout.
        switch (this.layoutKind) {
            case 0:
                return (NestedScrollView) this.root;
            case 1:
                return (LinearLayout) this.root;
            case 2:
                return (LinearLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Builds kind 1 from the summary card. Each child is looked up in turn, and i keeps the
     * current id, so a missing tvSummaryEdit, for example, throws with that id's resource name.
     */
    public static SummaryBinding bind(View view) {
        int i = R.id.btnSummary;
        LinearLayout btnSummary = (LinearLayout) ViewFinder.findView(i, view);
        if (btnSummary != null) {
            i = R.id.ivSummaryArt;
            ImageView ivSummaryArt = (ImageView) ViewFinder.findView(i, view);
            if (ivSummaryArt != null) {
                i = R.id.layoutSummaryChips;
                LinearLayout layoutSummaryChips = (LinearLayout) ViewFinder.findView(i, view);
                if (layoutSummaryChips != null) {
                    i = R.id.scrollSummaryChips;
                    HorizontalScrollView scrollSummaryChips = (HorizontalScrollView) ViewFinder.findView(i, view);
                    if (scrollSummaryChips != null) {
                        i = R.id.tvSummaryCategory;
                        TextView tvSummaryCategory = (TextView) ViewFinder.findView(i, view);
                        if (tvSummaryCategory != null) {
                            i = R.id.tvSummaryEdit;
                            TextView tvSummaryEdit = (TextView) ViewFinder.findView(i, view);
                            if (tvSummaryEdit != null) {
                                i = R.id.tvSummaryTags;
                                TextView tvSummaryTags = (TextView) ViewFinder.findView(i, view);
                                if (tvSummaryTags != null) {
                                    // Matches the kind 1 constructor: btnSummary goes to
                                    // firstSlot, ivSummaryArt to image, layoutSummaryChips to
                                    // secondSlot, scrollSummaryChips to thirdSlot, and the three
                                    // text views to firstText, secondText and thirdText.
                                    return new SummaryBinding((LinearLayout) view, btnSummary, ivSummaryArt, layoutSummaryChips, scrollSummaryChips, tvSummaryCategory, tvSummaryEdit, tvSummaryTags);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        StringBuilder message = new StringBuilder("Missing required view with ID: ");
        message.append(resourceName);
        throw new NullPointerException(message.toString());
    }

    /**
     * Kind 1 stores the views in the same order that bind passes them.
     */
    public SummaryBinding(LinearLayout root, LinearLayout firstSlot, ImageView image, LinearLayout secondSlot, HorizontalScrollView thirdSlot, TextView firstText, TextView secondText, TextView thirdText) {
        this.layoutKind = 1;
        this.root = root;
        this.firstSlot = firstSlot;
        this.image = image;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Kind 3: firstSlot here is a TextView passed as the last argument, and thirdSlot is an
     * ImageView.
     */
    public SummaryBinding(ConstraintLayout root, TextView firstText, FrameLayout secondSlot, ImageView image, ImageView thirdSlot, TextView secondText, TextView thirdText, TextView firstSlot) {
        this.layoutKind = 3;
        this.root = root;
        this.firstText = firstText;
        this.secondSlot = secondSlot;
        this.image = image;
        this.thirdSlot = thirdSlot;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstSlot = firstSlot;
    }

    /**
     * Kind 2: thirdSlot holds the BitrateBarsView and image is a plain View, which the getter
     * later casts to TextView.
     */
    public SummaryBinding(LinearLayout root, BitrateBarsView thirdSlot, TextView firstLabel, TextView secondLabel, View image, TextView firstText, TextView secondText, TextView thirdText, TextView firstSlot, TextView secondSlot) {
        this.layoutKind = 2;
        this.root = root;
        this.thirdSlot = thirdSlot;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
    }

    /**
     * The live quality sheet (R.layout.sheet_live_quality, layout kind 2): its headline, the connection's
     * health dot, the sent and ceiling rates, the frame rate, the drop count and the bitrate bars. Its
     * callers read them under the summary card's names (btnSummary the frame rate, ivSummaryArt the
     * headline, layoutSummaryChips the dot, scrollSummaryChips the ceiling, tvSummaryCategory the sent
     * rate, tvSummaryEdit the drops, tvSummaryTags the bars); those names are read on kind 2 only.
     */
    public static SummaryBinding inflate(LayoutInflater inflater) {
        // The sheet is inflated with no parent, so its root's layout attributes have no parent to
        // build params from, and the sheet is attached nowhere. Views come from findViewById
        // without null checks, so an absent id leaves that field null instead of throwing.
        final LinearLayout root = (LinearLayout) inflater.inflate(R.layout.sheet_live_quality, null, false);
        return new SummaryBinding(root, (BitrateBarsView) root.findViewById(R.id.lqSheetBars),
                (TextView) root.findViewById(R.id.lqSheetSentLabel), (TextView) root.findViewById(R.id.lqSheetCeilingLabel),
                root.findViewById(R.id.lqSheetHeadline), (TextView) root.findViewById(R.id.lqSheetSent),
                (TextView) root.findViewById(R.id.lqSheetDrops), (TextView) root.findViewById(R.id.lqSheetCeiling),
                (TextView) root.findViewById(R.id.lqSheetFps), (TextView) root.findViewById(R.id.lqSheetDot));
    }

    /**
     * On kind 1, firstSlot is a LinearLayout, so this cast throws ClassCastException there.
     */
    public TextView getBtnSummary() {
        return (TextView) firstSlot;
    }

    /**
     * image is declared as View; on kind 2 it holds the headline found by id and is cast here.
     */
    public TextView getIvSummaryArt() {
        return (TextView) image;
    }

    public View getLayoutSummaryChips() {
        return secondSlot;
    }

    public TextView getScrollSummaryChips() {
        return thirdText;
    }

    public TextView getTvSummaryCategory() {
        return firstText;
    }

    public TextView getTvSummaryEdit() {
        return secondText;
    }

    public View getTvSummaryTags() {
        return thirdSlot;
    }
}
