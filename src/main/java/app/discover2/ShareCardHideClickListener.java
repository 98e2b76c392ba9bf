/*
 * Click handler on the discover adapter: actions 0 and 1 both reload the filter view model fresh,
 * and any other action hides the share card. Hiding stores a hide-until time in preferences, swaps
 * each ShareState in the fixed items for a collapsed one, clears the page cache and only then
 * republishes, so publishItems runs after both the items and the cache have changed.
 */
package app.discover2;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


public final class ShareCardHideClickListener implements View.OnClickListener {

    public final int action;
    public final DiscoverAdapter owner;

    public ShareCardHideClickListener(DiscoverAdapter discoverAdapter, int n) {
        this.action = n;
        this.owner = discoverAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.owner.getActions().getFilterViewModel().reloadFresh();
                return;
            case 1:
                this.owner.getActions().getFilterViewModel().reloadFresh();
                return;
            default:
                {
                    DiscoverFeedViewModel viewModel = this.owner.getActions().getFilterViewModel();
                    SharedPreferences preferences = viewModel.getPreferences();

                    // Hide the share card for the next 30 days.
                    long defaultValue = System.currentTimeMillis() + 2592000000L;
                    Editor edit = preferences.edit();
                    edit.putLong("share_card_hidden_until", defaultValue);
                    // apply writes to storage asynchronously, while the in-memory list below
                    // changes at once.
                    edit.apply();
                    Iterable<UiState> iterable = (Iterable) viewModel.getFixedItems();
                    // Sized to the item count when the items form a Collection, otherwise to 10;
                    // the loop keeps item order.
                    Collection arrayList = new ArrayList(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
                    for (UiState obj : iterable) {

                        UiState uiState = obj;

                        if (obj instanceof ShareState) {
                            // Any ShareState, open or already collapsed, becomes ShareState(true);
                            // other states pass through unchanged.
                            uiState = new ShareState(true);
                        }
                        arrayList.add(uiState);
                    }
                    viewModel.setFixedItems((List) arrayList);
                    // The cached pages still hold the open card.
                    viewModel.getPageCache().resetToEmpty();
                    viewModel.publishItems();
                    return;
                }
        }
    }
}
