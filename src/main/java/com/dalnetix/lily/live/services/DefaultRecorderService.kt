package com.dalnetix.lily.live.services

import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.os.Build
import android.view.View

/**
 * The screen live with the floating recorder menu (menu style 1; CircularRecorderService and
 * TabBarService are styles 2 and 3/4). The starting screen passes the destination in "SERVER" and
 * the display cutout's safe-area insets in "cutout_safe_area", which the floating menu keeps clear of.
 */
open class DefaultRecorderService : BaseServiceWrapper() {

    /** Destination from the start intent's "SERVER" extra: TWITCH_SERVER, RESTREAM_SERVER, ... */
    var serverType: String? = null

    /** The circular floating menu's root (floating_action_circle_menu), once the recorder shows it. */
    lateinit var circularMenu: View

    /** Safe-area insets of the display cutout; empty when the screen has none. */
    var safeArea: Rect = Rect()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            intent.getStringExtra("SERVER")?.let { serverType = it }
            val insets = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("cutout_safe_area", Rect::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra("cutout_safe_area")
            }
            if (insets != null) safeArea = insets
            readStartExtras(intent)
        }
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        return START_NOT_STICKY
    }

    /** Extras of the start intent that only one menu style reads. */
    protected open fun readStartExtras(intent: Intent) {
    }

    companion object {
        /** Log tag of the recorder services. */
        const val TAG = "DefaultRecorderService"
    }
}
