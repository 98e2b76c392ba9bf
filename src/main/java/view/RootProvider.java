/*
 * View binding contract that exposes the bound layout's root view.
 */
package view;

import android.view.View;

public interface RootProvider extends androidx.viewbinding.ViewBinding {
    View getRoot();
}
