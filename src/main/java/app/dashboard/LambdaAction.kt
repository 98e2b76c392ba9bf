/*
 * Maps an action kind to a stream-quality change on the host: kind 0 lowers quality and posts the
 * new level, or a lowest-level notice if nothing was returned; any other kind restores quality.
 */
package app.dashboard

import com.dalnetix.lily.live.R

class LambdaAction(val owner: DashboardPanel2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val nav = owner.nav
                val resolved = nav.host.lowerQuality()
                nav.host.sendMessage(if (resolved != null) nav.getString(R.string.dash_lowered, resolved) else nav.getString(R.string.dash_lowest))
            }
            else -> owner.nav.host.restoreQuality()
        }
    }
}
