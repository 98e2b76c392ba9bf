package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

/**
 * Wraps a ConstraintLayout with an action button, a content area and a nested ad binding.
 */
public final class NativeAdContainerBinding implements RootProvider {
    public final ConstraintLayout root;

    public NativeAdContainerBinding(ConstraintLayout rootView,
                                   AppCompatButton actionButton,
                                   LinearLayout contentLayout,
                                   NativeCustomAdBinding nativeAdBinding) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        // The nested binding keeps its own root, which lives inside this layout.
        this.nativeAd = nativeAdBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public final AppCompatButton actionButton;
    public final LinearLayout contentLayout;
    public final NativeCustomAdBinding nativeAd;
}
