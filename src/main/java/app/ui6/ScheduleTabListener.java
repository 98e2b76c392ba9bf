/*
 * Swaps the schedule activity's fragment when a tab is selected: position 0 reuses the activity's
 * listFragment, and position 1 builds a new ScheduleFacebookFragment on every selection.
 */
package app.ui6;

import androidx.fragment.app.Fragment;

import app.live.ui.ScheduleFacebookFragment;
import com.dalnetix.lily.live.activities.ScheduleFacebookActivity;
import com.google.android.material.tabs.TabLayout;

public final class ScheduleTabListener implements TabLayout.OnTabSelectedListener {
    public final ScheduleFacebookActivity activity;

    public ScheduleTabListener(ScheduleFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Integer position = tab != null ? tab.getPosition() : null;
        Fragment fragment = null;
        // A null tab gives a null position, which is tested before unboxing; null and positions
        // other than 0 and 1 leave fragment null, so showFragment is not called.
        if (position == null || position.intValue() != 0) {
            if (position != null && position.intValue() == 1) {
                fragment = new ScheduleFacebookFragment();
            }
        } else {
            fragment = activity.listFragment;
        }
        if (fragment != null) {
            activity.showFragment(fragment);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
