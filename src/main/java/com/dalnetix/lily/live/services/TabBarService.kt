package com.dalnetix.lily.live.services

import android.content.Intent
import com.dalnetix.lily.live.activities.ConfigActivity
import session.StreamSession

/** The screen live with the floating tab bar (menu style 3, or 4 for the vertical bar). */
open class TabBarService : DefaultRecorderService() {

    /** From the start intent's "TAB_BAR_IS_VERTICAL" extra (menu style 4). */
    var isVertical: Boolean = false

    /** The broadcast session to the SERVER destination while one runs (the tab bar's start/stop). */
    var session: StreamSession? = null

    /** The tab bar's mic: the mute the live's audio takes. */
    var isMicMuted: Boolean = false

    override fun readStartExtras(intent: Intent) {
        isVertical = intent.getBooleanExtra("TAB_BAR_IS_VERTICAL", false)
    }

    fun toggleMic() {
        isMicMuted = !isMicMuted
    }

    /** Ends the running session, or starts one to the SERVER destination. */
    fun toggleStartStop() {
        val running = session
        if (running != null && running.status.isLive) {
            running.stop(null)
            session = null
        } else {
            session = StreamSession(this).also { it.start(serverType, null) }
        }
    }

    /** The tab bar's chat and settings button: the settings screen, over the app in front. */
    fun showSettings() {
        startActivity(Intent(this, ConfigActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Ends the session, if one runs, and the service with it. */
    fun stop() {
        session?.stop(null)
        session = null
        stopSelf()
    }
}
