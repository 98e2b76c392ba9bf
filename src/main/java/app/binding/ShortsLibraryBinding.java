package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the layout ShortsBindingInflater builds (ShortsLibraryBinding), under the names its callers read.
 */
public final class ShortsLibraryBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView btnMakeFromSaved;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rcvShorts;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public ShortsLibraryBinding(@NonNull FrameLayout rootView, @NonNull TextView btnMakeFromSaved, @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvShorts, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.btnMakeFromSaved = btnMakeFromSaved;
        this.layoutEmpty = layoutEmpty;
        this.progressBar = progressBar;
        this.rcvShorts = rcvShorts;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
