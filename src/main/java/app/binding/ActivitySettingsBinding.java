package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** The settings screen's frame (app/ui6/SettingsBindingInflater): the toolbar and the line under it. */
public final class ActivitySettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View toolbarDivider;

    public ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar,
                                   @NonNull View toolbarDivider) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
