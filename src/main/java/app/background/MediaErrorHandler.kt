/*
 * Sends a MediaPlayer error to one of three handlers chosen by kind; target must have the type
 * that kind casts it to, or the cast throws.
 */
package app.background

import android.media.MediaPlayer
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.chartboost.sdk.impl.e1_2
import com.vungle.ads.internal.ui.view.d_2
import logging.AppLog

class MediaErrorHandler(
    private val target: Any,
    private val kind: Int
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean = when (kind) {
        0 -> {
            val activity = target as VideoFileLiveActivity
            AppLog.logError(what, extra)
            activity.ui.updatePlayIcon(false)
            // Returning true marks the error as handled, so the player does not go on to call its
            // completion listener.
            true
        }
        1 -> e1_2.b(target as e1_2, mp, what, extra)
        else -> d_2.b(target as d_2, mp, what, extra)
    }
}
