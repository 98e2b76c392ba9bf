package com.dalnetix.lily.live.services

import android.widget.RemoteViews

/**
 * A floating service with a shield lock on its notification ([notificationViews]); DialogClickListener
 * kind 1 unlocks it. ScreenStreamService is the one (its floating controls, protection mode and avatar window).
 */
abstract class FloatingOverlayService : BaseServiceWrapper() {
    var notificationViews: RemoteViews? = null
    /** True once the shield lock was unlocked. */
    var isShieldOpen = false

    fun setShieldUnlocked(unlocked: Boolean) {
        isShieldOpen = unlocked
    }
}
