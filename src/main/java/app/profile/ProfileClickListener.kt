/*
 * Dispatches taps on the profile screen to one action, chosen by the integer fixed when the
 * listener is built, and every action works through the owning ProfileFragment. Most branches
 * navigate, start an activity, show a sheet or hand a store link to ToastHelper. Two branches
 * change state. The reminder branch flips a boolean in the "profile" preferences and schedules or
 * cancels background work. The share branch builds an ActionPayload from the fragment's last state
 * and account snapshot, then renders and shares a card in a coroutine, using ProfileLambda kind 2
 * for platform names.
 */
package app.profile

import android.content.ActivityNotFoundException
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import app.account.AccountSheetFragment
import app.account.Platform
import app.accountlink.LiveAccountViewModel
import analytics.Analytics
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import app.graphics.blend.ToastHelper
import navigation.Destination as NavDestination
import app.streak.StreakCalculator
import app.streak.formatHours
import app.worker.StreakReminders
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.profile.information.InformationActivity
import com.dalnetix.lily.live.ui.settings.LanguageActivity
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/** Click handler for the profile screen; [kind] selects the action. */
class ProfileClickListener(
    val fragment: ProfileFragment,
    val kind: Int) : android.view.View.OnClickListener {
    /**
     * Any kind outside 0 to 12 falls through to the last branch and opens local videos.
     */
    override fun onClick(view: View) {
        val kind = this.kind
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val fm = fragment.parentFragmentManager
                val isVip = fragment.prefs.isRemoveAds
                // Showing a dialog after the manager has saved state throws IllegalStateException.
                // The tag lookup keeps a repeated tap from stacking a second sheet.
                if (!fm.isStateSaved && fm.findFragmentByTag("AccountSheet") == null) {
                    val sheet = AccountSheetFragment()
                    // The sheet receives the current ad-removal flag under the "is_vip" key.
                    sheet.arguments = bundleOf("is_vip" to isVip)
                    sheet.show(fm, "AccountSheet")
                }
            }

            1 -> {
                fragment.navigateTo(NavDestination.SHORTS)
            }

            2 -> {
                fragment.navigateTo(NavDestination.SCHEDULE)
            }

            3 -> {
                // Users who have ads removed are sent to the store's subscription management page
                // for this package instead of the paywall.
                if (fragment.prefs.isRemoveAds)  {
                    ToastHelper.openUrl(
                        fragment.requireContext(),
                        "https://play.google.com/store/account/subscriptions?package=${fragment.requireContext().packageName}"
                    )
                } else {
                    // Not subscribed yet: open the VIP paywall.
                    Analytics.logEvent(
                        fragment.requireContext(),
                        "vip_screen_viewed"
                    )
                    fragment.startActivity(Intent(fragment.requireContext(), VipComposeActivity::class.java))
                }
            }

            4 -> {
                fragment.startActivity(Intent(fragment.requireContext(), InformationActivity::class.java))
            }

            5 -> {
                val packageName = fragment.requireContext().packageName
                // The market scheme only resolves when a store app is installed. Without one,
                // startActivity throws ActivityNotFoundException and the same listing opens as a
                // web page.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    ToastHelper.openUrl(
                        fragment.requireContext(),
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                }
            }

            6 -> {
                // Shares the store listing for this app's own package name rather than opening it.
                ToastHelper.shareLink(
                    fragment.requireContext(),
                    "https://play.google.com/store/apps/details?id=${fragment.requireContext().packageName}"
                )
            }

            7 -> {
                val ctx = fragment.requireContext()
                fragment.startActivity(Intent(ctx, LanguageActivity::class.java))
            }

            8 -> {
                val ctx = fragment.requireContext()
                // Notifications blocked at the OS level: open the system settings
                // so the user can re-enable them instead of toggling the reminder.
                if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
                    fragment.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                    )
                } else {
                    val sp = ctx.getSharedPreferences("profile", MODE_PRIVATE)
                    // The preference defaults to true when the key is absent. On a fresh install
                    // the first tap therefore stores false and cancels the reminder.
                    val next = !sp.getBoolean("streak_reminder_enabled", true)
                    sp.edit { putBoolean("streak_reminder_enabled", next) }
                    // Schedule the reminder when it was switched on, cancel it when switched off.
                    if (next) StreakReminders.scheduleReminder(ctx, true)
                    else WorkManager.getInstance(ctx).cancelUniqueWork("profile_streak_reminder")
                    // The reminder row is redrawn from the new preference only while a binding
                    // exists. With none, the preference is still written but nothing is rebound.
                    fragment.currentBinding()?.let { fragment.bindReminder(it) }
                }
            }

            9 -> {
                fragment.navigateTo(NavDestination.HOME)
            }

            10 -> {
                // Without a recorded state the tap does nothing.
                val state = fragment.lastState ?: return
                val zone = state.zone
                val hist = state.history
                val entries = hist.entries
                val ctx = fragment.requireContext()
                val account = (fragment.viewModel.value as LiveAccountViewModel).accountSnapshot()
                // User's locale formatting for the hours value.
                val loc = fragment.resources.configuration.locales[0]
                    ?: Locale.getDefault()
                val totals = hist.totals
                // Week stats take today's date in the history's zone, so the week boundary follows
                // that zone rather than the device default.
                val week = StreakCalculator.computeWeekStats(entries, zone, LocalDate.now(zone))
                val hoursUnit = fragment.getString(R.string.profile_hours_unit)
                // Share this week's numbers when there were lives this week, otherwise the all-time totals.
                val (title, stats) = if (week.lives > 0) {
                    // The week's best is the highest peakViewers among streamed entries that began
                    // at or after midnight of this week's Monday in the zone. Missing peaks count
                    // as zero, and no matching entries gives zero. For example, on a Wednesday the
                    // cutoff is Monday 00:00, and on a Monday it is that day's own start.
                    val best = entries.filter { entry ->
                        entry.isStreamed && entry.startedAtMs >= LocalDate.now(zone)
                            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                            .atStartOfDay(zone).toInstant().toEpochMilli()
                    }.maxOfOrNull { it.peakViewers ?: 0 } ?: 0
                    fragment.getString(R.string.profile_share_week) to listOf(
                        "${week.lives}" to fragment.getString(R.string.profile_share_lives),
                        "${formatHours(week.durationMs, loc)} $hoursUnit" to fragment.getString(R.string.profile_share_hours),
                        "$best" to fragment.getString(R.string.profile_share_best)
                    )
                } else {
                    fragment.getString(R.string.profile_share_all) to listOf(
                        "${totals.lives}" to fragment.getString(R.string.profile_share_lives),
                        "${formatHours(totals.durationMs, loc)} $hoursUnit" to fragment.getString(R.string.profile_share_hours),
                        "${totals.bestPeak}" to fragment.getString(R.string.profile_share_best)
                    )
                }
                val displayName = account.displayName
                    ?: fragment.getString(R.string.app_name)
                val initial = account.initial
                val avatarUrl = account.avatarUrl
                // A streak of zero or less leaves streakText null instead of producing a zero-day
                // label.
                val streakN = state.streak.current.takeIf { it > 0 }
                val streakText = streakN?.let { n ->
                    "\uD83D\uDD25 " + fragment.resources.getQuantityString(
                        R.plurals.profile_streak_days, n, n
                    )
                }
                // Connected platforms as "Name · Name · …".
                @Suppress("UNCHECKED_CAST")
                val linkedLabel = account.connectedPlatforms()
                    .joinToString(" · ", transform = ProfileLambda(fragment, 2) as (Platform) -> CharSequence)
                val payload = ActionPayload(
                    title = title,
                    stats = stats,
                    displayName = displayName,
                    initial = initial,
                    avatarUrl = avatarUrl,
                    streakText = streakText,
                    linkedPlatforms = linkedLabel
                )
                // Rendering and sharing run in the view's lifecycle scope, so the work is
                // cancelled if the view is destroyed before it finishes.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    PermissionGate.shareBitmap(fragment.requireActivity(), AdvertisingIdProviderPrimary.instance.renderCard(ctx, payload))
                }
            }

            11 -> {
                val fm = fragment.parentFragmentManager
                // Uses the same saved-state and duplicate-tag guard as the account sheet.
                if (!fm.isStateSaved && fm.findFragmentByTag("ProfileAllLives") == null) {
                    ProfileAllLivesFragment().show(fm, "ProfileAllLives")
                }
            }

            12 -> {
                fragment.navigateTo(NavDestination.DISCOVER_MINE)
            }

            else -> {
                fragment.navigateTo(NavDestination.LOCAL_VIDEOS)
            }
        }
    }
}
