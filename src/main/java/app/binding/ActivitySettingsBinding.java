package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import view.RootProvider;

/**
 * Holds a MaterialToolbar and a toolbarDivider under a ConstraintLayout root.
 */
public final class ActivitySettingsBinding implements RootProvider {
    public final ConstraintLayout root;

    public final MaterialToolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ActivitySettingsBinding(ConstraintLayout root, MaterialToolbar toolbar, View toolbarDivider) {
        this.root = root;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
    }

    public final View toolbarDivider;
}
