package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the layout DiscoverFeedBindingInflater builds (FragmentDiscoverFeedBinding), under the names its callers read.
 */
public final class FragmentDiscoverFeedBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout btnFilters;

    @NonNull
    public final TextView chipFacebook;

    @NonNull
    public final TextView chipKick;

    @NonNull
    public final TextView chipTwitch;

    @NonNull
    public final TextView chipYouTube;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final FrameLayout modeTabs;

    @NonNull
    public final LinearLayout modeTabsRow;

    @NonNull
    public final RecyclerView rvFeed;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final LinearLayout tabLive;

    @NonNull
    public final TextView tabNew;

    @NonNull
    public final TextView tabRanking;

    @NonNull
    public final View tabThumb;

    @NonNull
    public final TextView tvFilterBadge;

    @NonNull
    public final TextView tvLiveCount;

    @NonNull
    public final TextView tvLiveDot;

    @NonNull
    public final TextView tvLiveLabel;

    public FragmentDiscoverFeedBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout btnFilters, @NonNull TextView chipFacebook, @NonNull TextView chipKick, @NonNull TextView chipTwitch, @NonNull TextView chipYouTube, @NonNull EditText etSearch, @NonNull FrameLayout modeTabs, @NonNull LinearLayout modeTabsRow, @NonNull RecyclerView rvFeed, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout tabLive, @NonNull TextView tabNew, @NonNull TextView tabRanking, @NonNull View tabThumb, @NonNull TextView tvFilterBadge, @NonNull TextView tvLiveCount, @NonNull TextView tvLiveDot, @NonNull TextView tvLiveLabel) {
        this.rootView = rootView;
        this.btnFilters = btnFilters;
        this.chipFacebook = chipFacebook;
        this.chipKick = chipKick;
        this.chipTwitch = chipTwitch;
        this.chipYouTube = chipYouTube;
        this.etSearch = etSearch;
        this.modeTabs = modeTabs;
        this.modeTabsRow = modeTabsRow;
        this.rvFeed = rvFeed;
        this.swipeRefresh = swipeRefresh;
        this.tabLive = tabLive;
        this.tabNew = tabNew;
        this.tabRanking = tabRanking;
        this.tabThumb = tabThumb;
        this.tvFilterBadge = tvFilterBadge;
        this.tvLiveCount = tvLiveCount;
        this.tvLiveDot = tvLiveDot;
        this.tvLiveLabel = tvLiveLabel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
