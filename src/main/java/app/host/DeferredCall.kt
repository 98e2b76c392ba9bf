package app.host

import android.app.Activity

/**
 * The host of the video editor's timed overlays (app.callbacks2.MainHandlerHolder): the editor
 * screen in [activity], and [refresh], which hands each overlay edit on to it.
 */
class DeferredCall(@JvmField val activity: Activity, private val onRefresh: () -> Unit) {
    fun refresh() = onRefresh()
}
