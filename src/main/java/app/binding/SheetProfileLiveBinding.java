package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the layout SheetProfileLiveInflater builds (SheetProfileLiveBinding), under the names its callers read.
 */
public final class SheetProfileLiveBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final TextView btnShort;

    @NonNull
    public final TextView btnVideo;

    @NonNull
    public final ImageView ivShareCard;

    @NonNull
    public final LinearLayout logos;

    @NonNull
    public final TextView tvChat;

    @NonNull
    public final TextView tvFollows;

    @NonNull
    public final TextView tvMeta;

    @NonNull
    public final TextView tvMoments;

    @NonNull
    public final TextView tvPeak;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout videoActions;

    public SheetProfileLiveBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnClose, @NonNull TextView btnShare, @NonNull TextView btnShort, @NonNull TextView btnVideo, @NonNull ImageView ivShareCard, @NonNull LinearLayout logos, @NonNull TextView tvChat, @NonNull TextView tvFollows, @NonNull TextView tvMeta, @NonNull TextView tvMoments, @NonNull TextView tvPeak, @NonNull TextView tvTitle, @NonNull LinearLayout videoActions) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.btnShort = btnShort;
        this.btnVideo = btnVideo;
        this.ivShareCard = ivShareCard;
        this.logos = logos;
        this.tvChat = tvChat;
        this.tvFollows = tvFollows;
        this.tvMeta = tvMeta;
        this.tvMoments = tvMoments;
        this.tvPeak = tvPeak;
        this.tvTitle = tvTitle;
        this.videoActions = videoActions;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
