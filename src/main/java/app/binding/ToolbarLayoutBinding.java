/*
 * Holds an already located ConstraintLayout root, a MaterialToolbar and a divider view, returning
 * the root from getRoot.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import view.RootProvider;

public final class ToolbarLayoutBinding implements RootProvider {
    public final ConstraintLayout root;

    public final MaterialToolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * References are stored as given; the divider can be any View.
     */
    public ToolbarLayoutBinding(ConstraintLayout root, MaterialToolbar toolbar, View divider) {
        this.root = root;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    public final View divider;
}
