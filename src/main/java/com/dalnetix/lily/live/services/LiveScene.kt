package com.dalnetix.lily.live.services

import android.view.View
import app.scene.ChatEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The scene a game live shows ([state]: waiting, live, the break screen), from go-live until the
 * live ends; the dashboard's break tool switches it.
 */
class LiveScene {
    val state = MutableStateFlow(ChatEvent.LIVE)

    /** True once the stream is on the air. */
    var isLive = false

    /** True while the break (BRB) screen covers the stream. */
    val isBrb: Boolean
        get() = state.value == ChatEvent.BRB

    /** Puts [scene] on the air (RestreamCallbacks kind 0, the scene switch). */
    fun setScene(scene: ChatEvent) {
        state.value = scene
    }

    /** The chat message pinned over the stream; null when none is. */
    var pinned: com.dalnetix.lily.live.model.LiveChatModel? = null

    /** Whether the pinned message is this one of this user (RestreamCallbacks kind 3). */
    fun isPinnedFrom(userName: String?, message: String?): Boolean =
        pinned?.let { it.userName == userName && it.message == message } ?: false
}

/** The camera effects' break cover; [active] while it covers the stream. */
class EffectEngine {
    var active = false
}

/**
 * One overlay placed over the stream (a text or an image): [root] is its window's view, [anchor]
 * the view its thumbnail is drawn from, [action] edits a text overlay (null for images).
 */
class OverlayItem(
    val root: View,
    val label: String,
    val action: (() -> Unit)?,
    val anchor: View = root,
)
