package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of the layout UpcomingDetailInflater builds (UpcomingDetailBinding), under the names its callers read.
 */
public final class UpcomingDetailBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnCopy;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnEdit;

    @NonNull
    public final LinearLayout btnGoLive;

    @NonNull
    public final TextView btnPostpone;

    @NonNull
    public final TextView btnRemind;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final LinearLayout layoutDateBadge;

    @NonNull
    public final TextView tvBadgeDay;

    @NonNull
    public final TextView tvBadgeMonth;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvGoLive;

    @NonNull
    public final TextView tvLateChip;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvMode;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWhen;

    @NonNull
    public final View viewGoDot;

    public UpcomingDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopy, @NonNull TextView btnDelete, @NonNull TextView btnEdit, @NonNull LinearLayout btnGoLive, @NonNull TextView btnPostpone, @NonNull TextView btnRemind, @NonNull TextView btnShare, @NonNull ShapeableImageView ivCover, @NonNull LinearLayout layoutDateBadge, @NonNull TextView tvBadgeDay, @NonNull TextView tvBadgeMonth, @NonNull TextView tvDescription, @NonNull TextView tvGoLive, @NonNull TextView tvLateChip, @NonNull TextView tvLink, @NonNull TextView tvMode, @NonNull TextView tvPrivacy, @NonNull TextView tvTitle, @NonNull TextView tvWhen, @NonNull View viewGoDot) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnGoLive = btnGoLive;
        this.btnPostpone = btnPostpone;
        this.btnRemind = btnRemind;
        this.btnShare = btnShare;
        this.ivCover = ivCover;
        this.layoutDateBadge = layoutDateBadge;
        this.tvBadgeDay = tvBadgeDay;
        this.tvBadgeMonth = tvBadgeMonth;
        this.tvDescription = tvDescription;
        this.tvGoLive = tvGoLive;
        this.tvLateChip = tvLateChip;
        this.tvLink = tvLink;
        this.tvMode = tvMode;
        this.tvPrivacy = tvPrivacy;
        this.tvTitle = tvTitle;
        this.tvWhen = tvWhen;
        this.viewGoDot = viewGoDot;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
