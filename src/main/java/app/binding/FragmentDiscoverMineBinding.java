package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the mine screen's layout (fragment_discover_mine) that MineBindingInflater binds; the
 * root is the screen's swipe-to-refresh.
 */
public final class FragmentDiscoverMineBinding implements ViewBinding {

    @NonNull
    public final SwipeRefreshLayout rootView;

    @NonNull
    public final TextView btnDeleteData;

    @NonNull
    public final TextView btnRules;

    @NonNull
    public final NestedScrollView scrollMine;

    @NonNull
    public final LinearLayout slots;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public FragmentDiscoverMineBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView btnDeleteData, @NonNull TextView btnRules, @NonNull NestedScrollView scrollMine, @NonNull LinearLayout slots, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.btnDeleteData = btnDeleteData;
        this.btnRules = btnRules;
        this.scrollMine = scrollMine;
        this.slots = slots;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
