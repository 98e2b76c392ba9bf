package com.dalnetix.lily.live.services

import android.content.Intent
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import app.binding.TabBarMenuBinding
import app.tabbar.TabIconView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ConfigActivity
import session.StreamSession

/** The screen live with the floating tab bar (menu style 3, or 4 for the vertical bar). */
open class TabBarService : DefaultRecorderService() {

    /** From the start intent's "TAB_BAR_IS_VERTICAL" extra (menu style 4). */
    var isVertical: Boolean = false

    /** The broadcast session to the SERVER destination while one runs (the tab bar's start/stop). */
    val session: StreamSession? get() = streamSession

    /** The folding tab bar (CaseDispatcher kind 13), over other apps once the service starts. */
    val tabBarBinding: TabBarMenuBinding by lazy { CaseDispatcher(this, 13)() as TabBarMenuBinding }
    private var tabBarShown = false
    var startStopButton: TabIconView? = null

    /** The tab bar's mic: the mute the live's audio takes. */
    var isMicMuted: Boolean = false

    override fun readStartExtras(intent: Intent) {
        isVertical = intent.getBooleanExtra("TAB_BAR_IS_VERTICAL", false)
        showTabBar()
    }

    /**
     * Puts the tab bar over other apps (when they may be drawn over), a button per item of
     * menu_tab_bar as the game live's bar has them; its taps go to ServiceAdapter's tab-bar role.
     */
    fun showTabBar() {
        val root = tabBarBinding.root
        if (root.isAttachedToWindow || !Settings.canDrawOverlays(this)) return
        val tabBar = tabBarBinding.tabBar
        val menu = MenuBuilder(tabBar.context)
        SupportMenuInflater(tabBar.context).inflate(R.menu.menu_tab_bar, menu)
        val accent = ContextCompat.getColor(this, R.color.orange)
        for (item in menu.visibleItems) {
            if (item.itemId == R.id.ftb_menu_start_stop) startStopButton = tabBar.createItemView(item, -65536) else tabBar.createItemView(item, accent)
        }
        tabBar.setOnFoldingItemClickListener(ServiceAdapter(this, 2))
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.START
        windowManager.addView(root, params)
        tabBarShown = true
    }

    fun toggleMic() {
        isMicMuted = !isMicMuted
    }

    /** Ends the running broadcast, or starts one to the SERVER destination. */
    fun toggleStartStop() {
        if (isRecordingActive()) stopRecording() else startBroadcast()
    }

    /** The tab bar's chat and settings button: the settings screen, over the app in front. */
    fun showSettings() {
        startActivity(Intent(this, ConfigActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Ends the session, if one runs, and the service with it. */
    fun stop() {
        if (isRecordingActive()) stopRecording()
        stopSelf()
    }

    override fun onDestroy() {
        if (tabBarShown && tabBarBinding.root.isAttachedToWindow) windowManager.removeViewImmediate(tabBarBinding.root)
        super.onDestroy()
    }
}
