package com.dalnetix.lily.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** The YouTube live set-up sheet's views (layout sheet_yt_setup); live.setup.SetupSheetInflater builds it. */
public final class SheetYtSetupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout altBox;
    public final LinearLayout banner;
    public final LinearLayout btnAltPlatforms;
    public final LinearLayout btnAltShort;
    public final ImageView btnClose;
    public final TextView btnPrimary;
    public final TextView btnWrongReopen;
    public final TextView btnWrongSwitch;
    public final LinearLayout checkResult;
    public final NestedScrollView scroll;
    public final LinearLayout steps;
    public final LinearLayout studioBox;
    public final TextView tvAccountEmail;
    public final TextView tvAccountName;
    public final TextView tvAvatar;
    public final TextView tvBannerBody;
    public final TextView tvBannerIcon;
    public final TextView tvBannerTitle;
    public final TextView tvCheckResult;
    public final TextView tvHelp;
    public final TextView tvNote;
    public final TextView tvWrongTitle;
    public final FrameLayout videoBox;
    public final LinearLayout wrongBox;

    public SheetYtSetupBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout altBox,
            @NonNull LinearLayout banner,
            @NonNull LinearLayout btnAltPlatforms,
            @NonNull LinearLayout btnAltShort,
            @NonNull ImageView btnClose,
            @NonNull TextView btnPrimary,
            @NonNull TextView btnWrongReopen,
            @NonNull TextView btnWrongSwitch,
            @NonNull LinearLayout checkResult,
            @NonNull NestedScrollView scroll,
            @NonNull LinearLayout steps,
            @NonNull LinearLayout studioBox,
            @NonNull TextView tvAccountEmail,
            @NonNull TextView tvAccountName,
            @NonNull TextView tvAvatar,
            @NonNull TextView tvBannerBody,
            @NonNull TextView tvBannerIcon,
            @NonNull TextView tvBannerTitle,
            @NonNull TextView tvCheckResult,
            @NonNull TextView tvHelp,
            @NonNull TextView tvNote,
            @NonNull TextView tvWrongTitle,
            @NonNull FrameLayout videoBox,
            @NonNull LinearLayout wrongBox) {
        this.rootView = rootView;
        this.altBox = altBox;
        this.banner = banner;
        this.btnAltPlatforms = btnAltPlatforms;
        this.btnAltShort = btnAltShort;
        this.btnClose = btnClose;
        this.btnPrimary = btnPrimary;
        this.btnWrongReopen = btnWrongReopen;
        this.btnWrongSwitch = btnWrongSwitch;
        this.checkResult = checkResult;
        this.scroll = scroll;
        this.steps = steps;
        this.studioBox = studioBox;
        this.tvAccountEmail = tvAccountEmail;
        this.tvAccountName = tvAccountName;
        this.tvAvatar = tvAvatar;
        this.tvBannerBody = tvBannerBody;
        this.tvBannerIcon = tvBannerIcon;
        this.tvBannerTitle = tvBannerTitle;
        this.tvCheckResult = tvCheckResult;
        this.tvHelp = tvHelp;
        this.tvNote = tvNote;
        this.tvWrongTitle = tvWrongTitle;
        this.videoBox = videoBox;
        this.wrongBox = wrongBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
