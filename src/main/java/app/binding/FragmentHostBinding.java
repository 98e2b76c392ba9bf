/*
 * Holds typed references to a LinearLayout root, a menu button, a fragment container and a bottom
 * bar, all set once by the constructor; getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageButton btnMenu;

    public final FragmentContainerView fragmentContainer;

    public final LinearLayout bottomBar;

    /**
     * Stores the references as given, without any null or type checks.
     */
    public FragmentHostBinding(LinearLayout rootView, ImageButton btnMenu,
            FragmentContainerView fragmentContainer, LinearLayout bottomBar) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.fragmentContainer = fragmentContainer;
        this.bottomBar = bottomBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
