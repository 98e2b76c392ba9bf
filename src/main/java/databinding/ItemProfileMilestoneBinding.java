package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

/** The views of item_profile_milestone: one row of the profile's milestone list. */
public final class ItemProfileMilestoneBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSub;

    @NonNull
    public final ProgressBar progress;

    public ItemProfileMilestoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIcon, @NonNull TextView tvTitle,
            @NonNull TextView tvSub, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.tvIcon = tvIcon;
        this.tvTitle = tvTitle;
        this.tvSub = tvSub;
        this.progress = progress;
    }

    @NonNull
    public static ItemProfileMilestoneBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_profile_milestone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemProfileMilestoneBinding((LinearLayout) root, ViewFinder.<TextView>findChildViewById(R.id.tvIcon, root),
                ViewFinder.<TextView>findChildViewById(R.id.tvTitle, root), ViewFinder.<TextView>findChildViewById(R.id.tvSub, root),
                ViewFinder.<ProgressBar>findChildViewById(R.id.progress, root));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
