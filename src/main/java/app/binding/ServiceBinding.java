package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a live service panel (app.ui.DispatchingClickListener's (binding, service) constructor takes it and
 * keeps only the service).
 */
public final class ServiceBinding implements ViewBinding {
    public final View rootView;

    public ServiceBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
