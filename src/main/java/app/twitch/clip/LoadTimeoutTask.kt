package app.twitch.clip

import android.view.View
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import embed.TwitchEmbed

class LoadTimeoutTask(
    private val owner: TwitchEmbed,
    /** 0 reports the iframe load timeout; any other value hides the loading
     *  indicator if the embed has not loaded yet. */
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> owner.reportError("no iframe load in 20000ms")
            else -> {
                // Cancels the pending timeout report, so reaching this mode means the iframe load
                // error is no longer raised.
                owner.handler.removeCallbacks(owner.timeoutTask)
                if (!owner.loaded) {
                    // Only hidden when the embed is still unloaded; the cast assumes the delegate
                    // is a TwitchPlayerActivity and throws otherwise.
                    owner.loadingHidden = true
                    (owner.playerCallbacks.delegate as TwitchPlayerActivity)
                        .binding.pbLoading.visibility = View.GONE
                }
            }
        }
    }
}
