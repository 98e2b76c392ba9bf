package com.dalnetix.lily.live.services

import android.content.Intent

/** The screen live with the floating tab bar (menu style 3, or 4 for the vertical bar). */
open class TabBarService : DefaultRecorderService() {

    /** From the start intent's "TAB_BAR_IS_VERTICAL" extra (menu style 4). */
    var isVertical: Boolean = false

    override fun readStartExtras(intent: Intent) {
        isVertical = intent.getBooleanExtra("TAB_BAR_IS_VERTICAL", false)
    }
}
