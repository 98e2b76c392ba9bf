package com.dalnetix.lily.live.services

import android.content.Context
import android.os.Bundle

/**
 * The extras of the Home screen that a live's service opens (YouTubeLazyProvider kind 5): [paused] is the live paused,
 * not ended (IS_PAUSE_STREAM), on which Home shows its YouTube videos; [context] is the service that opens it.
 */
class HomeIntentBuilder(val paused: Boolean, val context: Context) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putBoolean("IS_PAUSE_STREAM", paused)
    }
}
