// Stand-in for the player handle of media3's PlayerControlView (its private internals, which the app's R8 copy of the
// player UI reads under compiled names): each call hands on to the media3 Player.
package playerui

import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters

class ControlledPlayer(val player: Player) {
    fun isCommandAvailable(command: Int): Boolean = player.isCommandAvailable(command)

    fun trackParameters(): TrackSelectionParameters = player.trackSelectionParameters

    fun applyTrackParameters(parameters: TrackSelectionParameters) {
        player.trackSelectionParameters = parameters
    }
}
