package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import app.scene.ChatEvent

/**
 * Callback set chosen by type: 0 applies a scene change, 1 and 2 post messages, 3 checks whether a
 * chat line is pinned, 4 mutes the game's sound (the game live scene's break screen), and any other
 * value sets the overlay's paused state.
 */
class RestreamCallbacks(
    private val owner: LiveStreamService,
    private val type: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                val sceneEvent = value as ChatEvent
                val scene = owner.liveSession
                // Scene events are ignored when there is no controller or the stream is not live.
                if (scene != null && owner.isLive) {
                    scene.setScene(sceneEvent)
                    owner.sceneController?.setScene(sceneEvent)
                    // The BRB background shows only while the capture runs.
                    if (scene.isBrb && owner.isCapturing()) {
                        owner.setChronometerShield(true)
                    } else {
                        owner.setChronometerShield(false)
                    }
                    // BRB mode follows the scene after the change, in both branches.
                    owner.setBrbMode(scene.isBrb)
                }
                Unit
            }

            1 -> {
                owner.sendMessage(
                    owner.getString(
                        if (value as Boolean) R.string.game_live_capture_hidden_brb
                        else R.string.game_live_capture_back
                    )
                )
                Unit
            }

            2 -> {
                owner.sendMessage(value as String)
                Unit
            }

            3 -> {
                val chat = value as LiveChatModel
                // Returns false when there is no scene controller.
                owner.liveSession?.isPinnedFrom(
                    chat.userName,
                    chat.message
                ) ?: false
            }

            4 -> {
                owner.gameAudioMuted = value as Boolean
                Unit
            }

            else -> {
                owner.overlayManager.value.suspendForInputMethod = value as Boolean
                Unit
            }
        }
    }
}
