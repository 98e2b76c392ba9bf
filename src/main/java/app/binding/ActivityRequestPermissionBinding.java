package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the layout RequestPermissionBindingInflater builds (ActivityRequestPermissionBinding), under the names its callers read.
 */
public final class ActivityRequestPermissionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAllow;

    @NonNull
    public final LinearLayout layoutAd;

    @NonNull
    public final NativeCustomAdBinding nativeAdLayout;

    public ActivityRequestPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAllow, @NonNull LinearLayout layoutAd, @NonNull NativeCustomAdBinding nativeAdLayout) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.layoutAd = layoutAd;
        this.nativeAdLayout = nativeAdLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
