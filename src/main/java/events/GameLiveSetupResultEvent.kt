package events

import android.content.Intent

/** The game live set-up's new settings (their extras in [data]) handed back to the live session that opened it. */
class GameLiveSetupResultEvent(val data: Intent)
