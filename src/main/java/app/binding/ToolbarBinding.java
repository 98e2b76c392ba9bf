/*
 * Holds a screen header's constraint-layout root, a linear content bar and a Material toolbar; the
 * constructor stores them as given and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final LinearLayout contentBar;

    /**
     * MaterialToolbar reference; no menu, title or navigation is set here.
     */
    public final MaterialToolbar toolbar;

    public ToolbarBinding(ConstraintLayout rootLayout, LinearLayout contentBar,
                          MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.contentBar = contentBar;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
