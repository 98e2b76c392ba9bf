package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalnetix.lily.live.ui.view.RoundedCornerLayout;

/** The share-links dialog's views (layout dialog_share_live_stream, built by app.live.dialog2.ShareLiveStreamBindingInflater). */
public final class DialogShareLiveStreamBinding implements ViewBinding {
    @NonNull
    public final RoundedCornerLayout rootView;
    @NonNull
    public final AppCompatButton btnShareLink;
    @NonNull
    public final AppCompatImageView ivCloseShare;
    @NonNull
    public final RecyclerView rcvShareStream;

    public DialogShareLiveStreamBinding(@NonNull RoundedCornerLayout rootView, @NonNull AppCompatButton btnShareLink, @NonNull AppCompatImageView ivCloseShare, @NonNull RecyclerView rcvShareStream) {
        this.rootView = rootView;
        this.btnShareLink = btnShareLink;
        this.ivCloseShare = ivCloseShare;
        this.rcvShareStream = rcvShareStream;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
