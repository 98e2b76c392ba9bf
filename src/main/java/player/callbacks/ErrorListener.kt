/*
 * Routes MediaPlayer error callbacks to one of three owner types chosen by kind, putting the what
 * and extra codes into the error message for each. For the player owner, a prepared player
 * receives the error through handleError. Before preparation, the error goes to the load
 * listener's PlayerSession target, and only while released is still false.
 */
package player.callbacks

import android.media.MediaPlayer
import ui.action.AdError2
import app.media2.MediaPlayerWrapper
import com.explorestack.iab.vast.activity.e_2
import io.bidmachine.iab.vast.activity.f_2
import app.session.PlayerSession
import vasterrors.VastErrors
import bidvasterrors.ErrorCallback

// kind picks the owner type: 0 and 1 are the two VAST views, anything else a player
class ErrorListener(
    val owner: Any,
    val kind: Int
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (kind == 0) {
            this.owner as e_2
            this.owner.o(VastErrors.create("MediaPlayer - onError: what - $what, extra - $extra"))
            return true
        }

        if (kind == 1) {
            this.owner as f_2
            this.owner.o(ErrorCallback.create("MediaPlayer - onError: what - $what, extra - $extra"))
            return true
        }

        this.owner as MediaPlayerWrapper
        val error = AdError2("MediaPlayer - onError (what - $what, extra - $extra)")
        // Once prepared the wrapper handles the error itself; if it is unprepared and already
        // released, the error is dropped.
        if (this.owner.prepared) {
            this.owner.handleError(error)
        } else if (! this.owner.released.get()) {
            this.owner.loadListener?.let { player ->
                (player.target as PlayerSession).onPlayerError(error)
            }
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true
    }
}
