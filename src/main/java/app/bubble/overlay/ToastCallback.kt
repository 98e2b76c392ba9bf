package app.bubble.overlay

import android.graphics.Bitmap

/**
 * The game live bubble's frame callbacks on [owner], by [kind]: 1 takes a frame the compositor
 * captured, hands it to every pending request and, with none left, detaches the listener.
 */
class ToastCallback(private val owner: OverlayController, private val kind: Int) {
    fun invoke(frame: Bitmap?) {
        when (kind) {
            1 -> owner.mainHandler.post {
                val requests = owner.pending.values.toList()
                owner.pending.clear()
                owner.updateListener()
                for (request in requests) request.onFrame(frame)
            }
        }
    }
}
