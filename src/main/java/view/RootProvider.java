package view;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Anything that can hand back its root view implements this: the hand-written view bindings.
 */
public interface RootProvider extends ViewBinding {
    View getRoot();
}
