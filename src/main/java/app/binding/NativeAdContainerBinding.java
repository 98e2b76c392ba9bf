/*
 * Holds an already located ConstraintLayout root, an allow button, a LinearLayout for the ad, and
 * a nested NativeCustomAdBinding for the custom ad layout, returning the root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

public final class NativeAdContainerBinding implements RootProvider {
    public final ConstraintLayout root;

    public NativeAdContainerBinding(ConstraintLayout rootView,
                                   AppCompatButton btnAllow,
                                   LinearLayout layoutAd,
                                   NativeCustomAdBinding nativeAdBinding) {
        this.root = rootView;
        this.btnAllow = btnAllow;
        this.layoutAd = layoutAd;
        this.nativeAdLayout = nativeAdBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public final AppCompatButton btnAllow;
    public final LinearLayout layoutAd;
    /**
     * A separately built binding with its own root and layoutKind, passed in whole rather than
     * rebuilt from this container's views.
     */
    public final NativeCustomAdBinding nativeAdLayout;
}
