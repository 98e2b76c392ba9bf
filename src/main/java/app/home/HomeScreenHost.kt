package app.home

import app.schedule.ScheduleFormFragment
import com.dalnetix.lily.live.ui.home.HomeActivity

/**
 * The home screen's header (its VIP, schedule and account buttons) as its click actions, app.account.HomeClickAction,
 * read it: the screen, its settings (the VIP state) and the schedule button's step, the schedule form for a new
 * scheduled live.
 */
class HomeScreenHost(val activity: HomeActivity) {
    val settingsStore get() = activity.sharedPreferencesImp

    val onScheduleLive: Any = { ScheduleFormFragment().show(activity.supportFragmentManager, "go_live_picker") }
}
