package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

/** The views of item_discover_candidate: one of the user's channels on the add-channel sheet's pick list. */
public final class ItemDiscoverCandidateBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSub;

    public ItemDiscoverCandidateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName,
            @NonNull TextView tvSub) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvSub = tvSub;
    }

    @NonNull
    public static ItemDiscoverCandidateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_discover_candidate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemDiscoverCandidateBinding((LinearLayout) root, ViewFinder.<ImageView>findChildViewById(R.id.ivAvatar, root),
                ViewFinder.<TextView>findChildViewById(R.id.tvName, root), ViewFinder.<TextView>findChildViewById(R.id.tvSub, root));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
