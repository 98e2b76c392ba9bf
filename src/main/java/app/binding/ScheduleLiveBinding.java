package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of the layout FeedAdapter builds (ScheduleLiveBinding), under the names its callers read.
 */
public final class ScheduleLiveBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnGoLive;

    @NonNull
    public final LinearLayout cardRoot;

    @NonNull
    public final FrameLayout frameThumb;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivPlatform;

    @NonNull
    public final ShapeableImageView ivThumb;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvGroupHeader;

    @NonNull
    public final TextView tvMode;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvReminderTag;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWhen;

    @NonNull
    public final TextView tvWhere;

    public ScheduleLiveBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoLive, @NonNull LinearLayout cardRoot, @NonNull FrameLayout frameThumb, @NonNull ImageView ivMore, @NonNull ImageView ivPlatform, @NonNull ShapeableImageView ivThumb, @NonNull TextView tvDay, @NonNull TextView tvGroupHeader, @NonNull TextView tvMode, @NonNull TextView tvMonth, @NonNull TextView tvReminderTag, @NonNull TextView tvTitle, @NonNull TextView tvWhen, @NonNull TextView tvWhere) {
        this.rootView = rootView;
        this.btnGoLive = btnGoLive;
        this.cardRoot = cardRoot;
        this.frameThumb = frameThumb;
        this.ivMore = ivMore;
        this.ivPlatform = ivPlatform;
        this.ivThumb = ivThumb;
        this.tvDay = tvDay;
        this.tvGroupHeader = tvGroupHeader;
        this.tvMode = tvMode;
        this.tvMonth = tvMonth;
        this.tvReminderTag = tvReminderTag;
        this.tvTitle = tvTitle;
        this.tvWhen = tvWhen;
        this.tvWhere = tvWhere;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
