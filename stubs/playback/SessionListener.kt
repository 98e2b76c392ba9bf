// Stand-in for a media player SDK's session listener under a compiled name (dispatch3.MultiTaskRunnable kinds 21, 22).
package playback

import status.PlayerStatus

interface SessionListener {
    fun onStateChanged(state: Any?)
    fun onStatusChanged(status: PlayerStatus?)
}
