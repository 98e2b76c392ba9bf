package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for a ConstraintLayout root that holds a MaterialToolbar and a content bar.
 */
public final class ActivityFaqRtmpBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final LinearLayout nativeAdLayout;

    public final MaterialToolbar toolbar;

    public ActivityFaqRtmpBinding(ConstraintLayout rootLayout, LinearLayout nativeAdLayout,
                          MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.nativeAdLayout = nativeAdLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
