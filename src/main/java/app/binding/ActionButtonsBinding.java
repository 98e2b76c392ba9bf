/*
 * Holds a two-button action row: a constraint-layout root with positive and negative buttons,
 * stored as given by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatButton positiveButton;
    public final AppCompatButton negativeButton;

    public ActionButtonsBinding(ConstraintLayout rootLayout, AppCompatButton positiveButton, AppCompatButton negativeButton) {
        this.rootLayout = rootLayout;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public View getRoot() {
        // The same layout passed to the constructor, unchanged; no other view is ever returned as
        // the root.
        return rootLayout;
    }
}
