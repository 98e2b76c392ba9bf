/*
 * Dispatches one click on a LiveVideoModel row to the owning adapter's clickListener. The action
 * code chooses the operation: 0 opens the video, 1 shows the actions dialog, 2 starts a stream,
 * and 3 opens the broadcast in YouTube.
 */
package app.accounts.ui

import com.dalnetix.lily.live.model.LiveVideoModel

class LiveVideoAction(
    val owner: LiveVideoAdapter,
    val model: LiveVideoModel,
    val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> owner.clickListener.openVideo(model)
            1 -> owner.clickListener.showVideoActionsDialog(model)
            2 -> owner.clickListener.startStreamFromBroadcast(model.liveBroadcast)
            3 -> owner.clickListener.openInYouTube(model.liveBroadcast)
            else -> {
                owner.clickListener.apply {
                    selectedBroadcast = model.liveBroadcast
                    endBroadcast()
                }
            }
        }
    }
}
