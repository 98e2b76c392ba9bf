package app.home

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The home screen's tab changes (HomeTabListener): a sheet or dialog the last tab opened (an
 * account list, a login method, a destination sheet) closes with its tab.
 */
class HomeTabController(private val activity: FragmentActivity) {
    fun onTabChanged() {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return
        manager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }
}
