// Stand-in for an R8-merged callback's interface (app.live.dialog2.MultiCallback opens the Twitch dashboard).
package twitchlinks

interface TwitchDashboardOpener {
    fun openTwitchDashboard()
}
