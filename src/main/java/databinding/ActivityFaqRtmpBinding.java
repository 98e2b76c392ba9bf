package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** The RTMP FAQ screen's views (built by app.ui6.FaqRtmpInflater): the native ad row and the toolbar. */
public final class ActivityFaqRtmpBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout nativeAdLayout;
    public final MaterialToolbar toolbar;

    public ActivityFaqRtmpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout nativeAdLayout,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.nativeAdLayout = nativeAdLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
