// Stand-in for the popup menu's item click callback as the app's R8 copy of appcompat's PopupMenu names it (its
// OnMenuItemClickListener): app.adapters2.TaggedCallback kind 23 is the account sheet's row menu listener.
package events;

import android.view.MenuItem;

public interface LogCallback {
    boolean onItemClick(MenuItem item);
}
