package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The saved-video block (savedVideoBlock) inside the end screen: the saved recording, its highlights and the save nudge.
 */
public final class SavedVideoBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout btnEdit;

    @NonNull
    public final LinearLayout btnShorts;

    @NonNull
    public final LinearLayout btnWatch;

    @NonNull
    public final LinearLayout groupFail;

    @NonNull
    public final LinearLayout groupNudge;

    @NonNull
    public final LinearLayout groupSaved;

    @NonNull
    public final ImageView ivNudgeIcon;

    @NonNull
    public final ShapeableImageView ivSavedThumb;

    @NonNull
    public final LinearLayout layoutHighlights;

    @NonNull
    public final LinearLayout layoutNudgeText;

    @NonNull
    public final LinearLayout layoutParts;

    @NonNull
    public final LinearLayout layoutSaving;

    @NonNull
    public final LinearProgressIndicator pbHighlights;

    @NonNull
    public final LinearLayout rowHighlights;

    @NonNull
    public final LinearLayout rowNudgeSwitch;

    @NonNull
    public final MaterialSwitch switchSaveVideo;

    @NonNull
    public final TextView tvFailBody;

    @NonNull
    public final TextView tvHighlightsAuto;

    @NonNull
    public final TextView tvHighlightsHint;

    @NonNull
    public final TextView tvHighlightsNote;

    @NonNull
    public final TextView tvNudgeHint;

    @NonNull
    public final TextView tvSavedHint;

    @NonNull
    public final TextView tvSavedMeta;

    @NonNull
    public final TextView tvSavedTitle;

    @NonNull
    public final TextView tvShortsSub;

    public SavedVideoBinding(@NonNull LinearLayout root, @NonNull LinearLayout btnEdit, @NonNull LinearLayout btnShorts, @NonNull LinearLayout btnWatch, @NonNull LinearLayout groupFail, @NonNull LinearLayout groupNudge, @NonNull LinearLayout groupSaved, @NonNull ImageView ivNudgeIcon, @NonNull ShapeableImageView ivSavedThumb, @NonNull LinearLayout layoutHighlights, @NonNull LinearLayout layoutNudgeText, @NonNull LinearLayout layoutParts, @NonNull LinearLayout layoutSaving, @NonNull LinearProgressIndicator pbHighlights, @NonNull LinearLayout rowHighlights, @NonNull LinearLayout rowNudgeSwitch, @NonNull MaterialSwitch switchSaveVideo, @NonNull TextView tvFailBody, @NonNull TextView tvHighlightsAuto, @NonNull TextView tvHighlightsHint, @NonNull TextView tvHighlightsNote, @NonNull TextView tvNudgeHint, @NonNull TextView tvSavedHint, @NonNull TextView tvSavedMeta, @NonNull TextView tvSavedTitle, @NonNull TextView tvShortsSub) {
        this.root = root;
        this.btnEdit = btnEdit;
        this.btnShorts = btnShorts;
        this.btnWatch = btnWatch;
        this.groupFail = groupFail;
        this.groupNudge = groupNudge;
        this.groupSaved = groupSaved;
        this.ivNudgeIcon = ivNudgeIcon;
        this.ivSavedThumb = ivSavedThumb;
        this.layoutHighlights = layoutHighlights;
        this.layoutNudgeText = layoutNudgeText;
        this.layoutParts = layoutParts;
        this.layoutSaving = layoutSaving;
        this.pbHighlights = pbHighlights;
        this.rowHighlights = rowHighlights;
        this.rowNudgeSwitch = rowNudgeSwitch;
        this.switchSaveVideo = switchSaveVideo;
        this.tvFailBody = tvFailBody;
        this.tvHighlightsAuto = tvHighlightsAuto;
        this.tvHighlightsHint = tvHighlightsHint;
        this.tvHighlightsNote = tvHighlightsNote;
        this.tvNudgeHint = tvNudgeHint;
        this.tvSavedHint = tvSavedHint;
        this.tvSavedMeta = tvSavedMeta;
        this.tvSavedTitle = tvSavedTitle;
        this.tvShortsSub = tvShortsSub;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
