package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.NativeCustomAdBinding;

/** The terms screen's views (built by app.ui6.TermConditionInflater). */
public final class ActivityTermConditionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView btnAgree;
    public final LinearLayout layoutAd;
    public final NativeCustomAdBinding nativeAdLayout;

    public ActivityTermConditionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
            @NonNull LinearLayout layoutAd, @NonNull NativeCustomAdBinding nativeAdLayout) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.layoutAd = layoutAd;
        this.nativeAdLayout = nativeAdLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
