/*
 * Holds direct references to one layout's views: a ConstraintLayout root, an agree button, an ad
 * container and a nested NativeCustomAdBinding for the native ad part. getRoot hands the root back
 * to RootProvider callers.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

public final class ContainerBinding implements RootProvider {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NativeCustomAdBinding nativeAdLayout;

    @NonNull
    public final LinearLayout layoutAd;

    @NonNull
    public final TextView btnAgree;

    /**
     * Stores the four references and looks nothing up, so the caller must already have found each
     * view in the inflated tree.
     */
    public ContainerBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView btnAgree, @NonNull LinearLayout layoutAd, @NonNull NativeCustomAdBinding nativeAdLayout) {
        this.rootLayout = rootLayout; this.btnAgree = btnAgree; this.layoutAd = layoutAd; this.nativeAdLayout = nativeAdLayout;
    }

    @Override
    @NonNull public View getRoot() { return rootLayout; }
}
