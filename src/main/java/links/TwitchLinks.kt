package links

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.twitch.clip.TwitchPlayTarget
import com.dalnetix.lily.live.activities.TwitchPlayerActivity

/** Opens a Twitch VOD or clip in the in-app player (from a service too: then in a new task). */
object TwitchLinks {
    @JvmStatic
    fun open(context: Context, target: TwitchPlayTarget) {
        val intent = TwitchPlayerActivity.newIntent(context, target)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
