/*
 * Gives a zero-argument callback whose result depends on kind. Kind 0 opens local videos, either
 * directly on a hosting HomeActivity or by starting HomeActivity with an extra, and returns Unit.
 * Any other kind returns the system NotificationManager.
 */
package app.live.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.dalnetix.lily.live.ui.home.HomeActivity

class FragmentProvider(
    @JvmField val settingsFragment: SettingsFragment,
    @JvmField val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {

        0 -> {
            val activity = settingsFragment.activity
            if (activity is HomeActivity) activity.showLocalVideos()
            else {
                // CLEAR_TOP reuses an existing HomeActivity in the task and clears any activities
                // above it.
                settingsFragment.startActivity(
                    Intent(settingsFragment.requireContext(), HomeActivity::class.java)
                        .putExtra("extra_open_local_videos", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                )
            }
            Unit
        }

        else -> settingsFragment.requireContext().getSystemService(
            Context.NOTIFICATION_SERVICE,
        ) as NotificationManager
    }
}
