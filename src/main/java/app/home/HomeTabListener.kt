/*
 * Handles tab selection on the home screen. It recolours the icons of tab 1 and the discover tab.
 * When discover is chosen, it clears stored discover state and hides the badge. It then logs the
 * tab name and shows the fragment for that position. Discover and settings positions come from
 * HomeActivity functions, and profile sits one after settings. Reselection and unselection do
 * nothing.
 */
package app.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.commitNow
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.android.material.tabs.TabLayout
import app.ui4.AppSettings
import app.ui4.DiscoverTabFragment
import analytics.Analytics
import com.dalnetix.lily.live.databinding.ActivityHomeBinding as HomeBinding

class HomeTabListener(
    private val activity: HomeActivity
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val activity = activity
        activity.tabController.onTabChanged()
        // A null tab gives a null position, which never equals 1, so the icon turns grey.
        val isVideosTab = tab?.position == 1
        val videosTabIcon = (activity.binding as HomeBinding).tabLayout.getTabAt(1)?.customView?.findViewById<ImageView>(R.id.tabIcon)
        val videosTabColor = if (isVideosTab) R.color.orange else R.color.gray
        // The chain of safe calls does nothing if tab 1 has no custom view or tabIcon.
        videosTabIcon?.setColorFilter(activity.resources.getColor(videosTabColor, activity.theme))

        val isDiscoverTab = tab?.position == HomeActivity.discoverTabPosition()
        val layout = (activity.binding as HomeBinding).tabLayout
        val discoverTabView = layout.getTabAt(HomeActivity.discoverTabPosition())?.customView
        val discoverTabIcon = discoverTabView?.findViewById<ImageView>(R.id.tabIcon)
        val iconColor = if (isDiscoverTab) R.color.orange else R.color.gray
        discoverTabIcon?.setColorFilter(activity.resources.getColor(iconColor, activity.theme))
        // Preferences and badge are only touched when the discover tab has a custom view.
        if (isDiscoverTab && discoverTabView != null) {
            val prefs = activity.applicationContext.getSharedPreferences("discover_local", Context.MODE_PRIVATE)
            // The editor is opened only if a matching key exists. For example, with keys
            // last_channel_a and discover_tab_seen, only last_channel_a is removed.
            if (prefs.all.keys.any { it.startsWith("last_channel_") }) {
                val editor = prefs.edit()
                prefs.all.keys.filter { it.startsWith("last_channel_") }.forEach { editor.remove(it) }
                editor.apply()
            }
            // The seen flag is written on every discover selection, not just the first.
            val editor = prefs.edit()
            editor.putBoolean("discover_tab_seen", true)
            editor.apply()
            discoverTabView.findViewById<View>(R.id.tabBadge)?.visibility = View.GONE
        }

        val position = tab?.position
        // Checks run in order, so a fixed position 0 or 1 wins over the dynamic ones. For example,
        // with discover at 2 and settings at 3, position 4 maps to "profile".
        val tabName =
            if (position == 0) "home"
            else if (position == 1) "videos"
            else if (position == HomeActivity.discoverTabPosition()) "discover"
            else if (position == HomeActivity.settingsTabPosition()) "settings"
            else if (position == HomeActivity.settingsTabPosition() + 1) "profile"
            else "unknown"
        // Logged before any fragment switch, so the event is sent even when no fragment is shown.
        Analytics.logEvent(activity, "tab_selected", "tab" to tabName)

        val tabPosition = tab?.position
        if (tabPosition == HomeActivity.discoverTabPosition()) {
            // Looks up the fragment in order: the activity field, then the fragment manager by
            // tag, then a new instance. The result is cached in activity.discoverFragment. When
            // discover is disabled, nothing is shown, but the method still returns.
            val discoverFragment = if (AppSettings.isDiscoverEnabled()) {
                activity.discoverFragment ?: (activity.supportFragmentManager.findFragmentByTag("DiscoverFragment") as? DiscoverTabFragment ?: DiscoverTabFragment().also { fragment ->
                    activity.supportFragmentManager.commitNow(allowStateLoss = true) {
                        add(R.id.container, fragment, "DiscoverFragment")
                        // Added hidden so that showFragment alone controls visibility.
                        hide(fragment)
                    }
                }).also {
                    activity.discoverFragment = it
                }
            } else null
            if (discoverFragment != null) {
                activity.showFragment(discoverFragment)
                activity.setCurrentFragment(discoverFragment)
            }
            return
        } else if (tabPosition == 0) {
            // If the fragment is null, the branch falls through and nothing is shown.
            val goLiveFragment = activity.goLiveFragment
            if (goLiveFragment != null) {
                activity.showFragment(goLiveFragment)
                activity.setCurrentFragment(goLiveFragment)
                // Only this fragment is told it was shown after switching.
                goLiveFragment.onTabShown()
                return
            }
        } else if (tabPosition == 1) {
            val contentTabsFragment = activity.contentTabsFragment
            if (contentTabsFragment != null) {
                activity.showFragment(contentTabsFragment)
                activity.setCurrentFragment(contentTabsFragment)
                return
            }
        } else if (tabPosition == HomeActivity.settingsTabPosition()) {
            val settingsFragment = activity.settingsFragment
            if (settingsFragment != null) {
                activity.showFragment(settingsFragment)
                activity.setCurrentFragment(settingsFragment)
                return
            }
        } else if (tabPosition == HomeActivity.settingsTabPosition() + 1) {
            val profileFragment = activity.profileFragment
            if (profileFragment != null) {
                activity.showFragment(profileFragment)
                activity.setCurrentFragment(profileFragment)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
