package live

import android.content.Intent

/** The game-live bubble's start: the bubble shows first and the live starts from it. */
object BubbleTracker {
    @JvmStatic
    fun markBubbleFirst(intent: Intent) {
        intent.putExtra("game_live_bubble_first", true)
    }
}
