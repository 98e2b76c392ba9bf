/*
 * Zero-argument callback chosen by kind. Kind 0 returns the strip's current text, kind 1 presents
 * BottomActionsController, and any other kind builds an end-of-live dialog from lastSnapshot.
 * Every kind except 0 returns Unit.
 */
package app.dashboard

import android.text.format.DateUtils
import app.ui6.StringHelpers
import com.dalnetix.lily.live.R

internal class StatsSupplier(
	private val card: LiveDashboardCard,
	private val kind: Int
) : Function0<Any?> {
	override fun invoke(): Any? {
		when(kind) {
			0->{
				val text = card.stripText.text
				return text
			}
			1 -> {
				val nav = card.nav
				nav.present(BottomActionsController(nav))
				return Unit
			}
			else -> {
				// Without a snapshot no dialog is shown.
				val snapshot = card.lastSnapshot
				if (snapshot != null) {
					val nav2 = card.nav
					val kit = nav2.factory
					// Milliseconds become whole seconds before formatting. For example, 3,725,000
					// ms → 3725 s → "1:02:05".
					val duration = DateUtils.formatElapsedTime(snapshot.timerMs / 1000)
					// A negative viewer count selects the message variant that shows only the
					// duration.
					val message = if (snapshot.viewers >= 0) nav2.getString(R.string.dash_end_stats, duration, snapshot.viewers) else nav2.getString(R.string.dash_end_stats_time, duration)
					val end = nav2.getString(R.string.dash_end_title)
					val end2 = nav2.getString(R.string.dash_end_outro)
					val message2 = StringHelpers.concatThree(message, "\n", end2)
					val row = kit.createHorizontalRow(8)
					row.addView(kit.createButton(nav2.getString(R.string.dash_continue), ButtonStyle.SECONDARY, 0, ServiceActionFunction(nav2, 11)), kit.weightedParams())
					row.addView(kit.createButton(nav2.getString(R.string.dash_end), ButtonStyle.DANGER, 0, ServiceActionFunction(nav2, 12)), kit.weightedParams())
					val dialog = com.facebook.appevents.i_2.h0(kit, R.drawable.ic_dash_stop, -30059, 652552507, end, message2, row)
					nav2.showDialog(dialog)
				}
				return Unit
			}
		}
	}
}
