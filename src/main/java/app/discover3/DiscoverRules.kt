package app.discover3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui4.AppSettings
import logging.AppLog

/** The "Discover rules" link of the own channels' screen: the rules page named by the remote settings, in a browser. */
object DiscoverRules {
    fun open(context: Context) {
        val url = AppSettings.getString("discover_rules_url", "")
        if (url.isBlank()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            AppLog.tree.log("no browser for the discover rules", e)
        }
    }
}
