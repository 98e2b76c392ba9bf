/*
 * One binding class for several row-like layouts, each keeping a root plus two view slots,
 * toggleView and labelView, with an integer variant deciding getRoot's cast. bindToggleRow checks
 * an existing view's label and switch, inflatePowerSpinnerBody inflates a spinner body and checks
 * its list, and inflate builds the live health pill; each fixes its own variant. getDot and
 * getLabel read the two slots back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

public final class ToggleRowBinding implements ViewBinding {
    public final int variant;

    public final ViewGroup rootView;

    public final View toggleView;

    public final View labelView;

    @NonNull
    @Override
    public View getRoot() {
        // Variants 0 to 5 cast the root to LinearLayout and any other value, such as 6 from
        // inflatePowerSpinnerBody, to FrameLayout; a mismatch with the real root throws
        // ClassCastException.
        switch (variant) {
            case 0: return (LinearLayout) rootView;
            case 1: return (LinearLayout) rootView;
            case 2: return (LinearLayout) rootView;
            case 3: return (LinearLayout) rootView;
            case 4: return (LinearLayout) rootView;
            case 5: return (LinearLayout) rootView;
            default: return (FrameLayout) rootView;
        }
    }

    public ToggleRowBinding(ViewGroup rootView, View toggleView, View labelView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.toggleView = toggleView;
        this.labelView = labelView;
    }

    @NonNull
    public static ToggleRowBinding bindToggleRow(@NonNull View rootView) {
        int id;
        // A failed lookup breaks past the return, leaving id on the view just sought so the
        // message names it; label is checked before toggle.
        missingId: {
            id = R.id.label;
            TextView labelView = (TextView) ViewFinder.findChildView(id, rootView);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.toggle;
            SwitchCompat toggleView = (SwitchCompat) ViewFinder.findChildView(id, rootView);
            if (toggleView == null) {
                break missingId;
            }

            // Resolves to the (LinearLayout, TextView, SwitchCompat) constructor, so the row gets
            // variant 2.
            return new ToggleRowBinding((LinearLayout) rootView, labelView, toggleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToggleRowBinding inflatePowerSpinnerBody(@NonNull LayoutInflater inflater) {
        // With no parent the root stays detached and gets no parent-derived LayoutParams.
        final View root = inflater.inflate(R.layout.powerspinner_layout_body, null, false);
        FrameLayout frameLayout = (FrameLayout) root;
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(id, root);
        if (recyclerView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The FrameLayout root is stored both as rootView and in the toggleView slot, and the
        // RecyclerView lands in labelView; variant 6 makes getRoot cast to FrameLayout.
        return new ToggleRowBinding(frameLayout, frameLayout, recyclerView, 6);
    }

    public ToggleRowBinding(LinearLayout rootView, TextView labelView, SwitchCompat toggleView) {
        this.variant = 2;
        this.rootView = rootView;
        this.labelView = labelView;
        this.toggleView = toggleView;
    }

    /**
     * Variant 0: hintView goes into toggleView and tvtLabel into labelView.
     */
    public ToggleRowBinding(LinearLayout rootView, TextView labelView, EditText hintView,
                            TextView tvtLabel) {
        this.variant = 0;
        this.rootView = rootView;
        this.toggleView = hintView;
        this.labelView = tvtLabel;
    }

    /**
     * The live health pill beside the live timer (R.layout.view_live_quality_health, variant 5): its dot
     * and its label, read as dot and label.
     */
    @NonNull
    public static ToggleRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.view_live_quality_health, parent, false);
        // Attaching is done by hand after inflation, so parent must be non-null when
        // attachToParent is true.
        if (attachToParent) parent.addView(root);
        // Resolves to the (ViewGroup, View, View, int) constructor with variant 5, putting the dot
        // in toggleView and the label in labelView, the slots getDot and getLabel read; the
        // lookups are unchecked, so a missing id leaves a null slot.
        return new ToggleRowBinding((LinearLayout) root, root.findViewById(R.id.lqHealthDot), root.findViewById(R.id.lqHealthLabel), 5);
    }

    public View getDot() {
        return toggleView;
    }

    public TextView getLabel() {
        // Throws ClassCastException if labelView is not a TextView, for example the RecyclerView
        // stored by inflatePowerSpinnerBody.
        return (TextView) labelView;
    }
}
