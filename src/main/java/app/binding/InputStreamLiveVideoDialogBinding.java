package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * The views of the layout InputStreamLiveVideoBindingInflater builds (InputStreamLiveVideoDialogBinding), under the names its callers read.
 */
public final class InputStreamLiveVideoDialogBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final EditText edtDescription;

    @NonNull
    public final EditText edtTitle;

    @NonNull
    public final Group groupCover;

    @NonNull
    public final AppCompatImageView ivCloseCover;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final PowerSpinnerView spPrivacy;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final CategorySearchBinding twitchMetaBinding;

    @NonNull
    public final YtTagsEditorBinding youtubeMetaBinding;

    public InputStreamLiveVideoDialogBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull EditText edtDescription, @NonNull EditText edtTitle, @NonNull Group groupCover, @NonNull AppCompatImageView ivCloseCover, @NonNull ShapeableImageView ivCover, @NonNull PowerSpinnerView spPrivacy, @NonNull TextView tvDescription, @NonNull CategorySearchBinding twitchMetaBinding, @NonNull YtTagsEditorBinding youtubeMetaBinding) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.edtDescription = edtDescription;
        this.edtTitle = edtTitle;
        this.groupCover = groupCover;
        this.ivCloseCover = ivCloseCover;
        this.ivCover = ivCover;
        this.spPrivacy = spPrivacy;
        this.tvDescription = tvDescription;
        this.twitchMetaBinding = twitchMetaBinding;
        this.youtubeMetaBinding = youtubeMetaBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
