package app.account

import android.content.Intent
import android.os.Bundle

import analytics.Analytics
import app.home.HomeScreenHost
import app.streaming.SettingsStore

import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.ui.home.HomeActivity

/** Home screen click handlers, picked by [action]. */
class HomeClickAction(
    private val host: HomeScreenHost,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            // Opens the VIP screen.
            0 -> {
                // Every branch assumes the host activity is a HomeActivity; any other host throws
                // ClassCastException.
                val activity = host.activity as HomeActivity
                Analytics.logEvent(activity, "vip_screen_viewed")
                activity.startActivity(Intent(activity, VipComposeActivity::class.java))
            }
            // Starts scheduling a live stream for all platforms.
            1 -> {
                Analytics.logEvent(
                    host.activity as HomeActivity, "schedule_live_clicked", "platform" to "all",
                )
                (host.onScheduleLive as () -> Unit).invoke()
            }
            // Shows the account sheet unless it is already showing or state is saved.
            else -> {
                val activity = host.activity as HomeActivity
                val fm = activity.supportFragmentManager
                // VIP status is read at tap time and passed in arguments, so the sheet keeps it
                // across recreation.
                val isVip = (host.settingsStore as SettingsStore).isRemoveAds
                // Showing after state is saved would throw, and the tag check stops a second sheet
                // stacking on a repeated tap.
                if (!fm.isStateSaved && fm.findFragmentByTag("AccountSheet") == null) {
                    AccountSheetFragment().apply {
                        arguments = Bundle().apply { putBoolean("is_vip", isVip) }
                    }.show(fm, "AccountSheet")
                }
            }
        }
    }
}
