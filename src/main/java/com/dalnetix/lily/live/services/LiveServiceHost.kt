/*
 * Shows a floating tab bar in its own window for the live stream service and keeps its buttons in
 * step with stream, input method and chat state. onConfigChanged must run before showDefault: it
 * builds the window layout parameters and, on its first call only, creates the bar's buttons from
 * a menu resource, keeping the start/stop, mic and chat-setting buttons for later icon changes.
 * showDefault then adds or moves the bar and plays its unfold animation, and destroy takes it out
 * of the window manager. The chat-setting icon and its label are stored apart so either can change
 * without losing the other.
 */
package com.dalnetix.lily.live.services

import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.binding.TabBarMenuBinding
import app.tabbar.TabIconView
import widgets.Analytics
import app.views.ViewUtils2
import com.dalnetix.lily.live.R

class LiveServiceHost(
    val context: LiveStreamService,
    val windowManager: WindowManager,
    displayMetrics: DisplayMetrics,
    val menuListener: LiveStreamService
) : DashOverlay {

    companion object {
        @JvmStatic
        fun dismissMenu(host: LiveServiceHost) {
            // Hides the bar before closing the menu (the bubble comes back); the bar's close item
            // dismisses the window up over it itself (ServiceAdapter kind 0).
            ViewUtils2.hide(host.binding.root)
            host.menuListener.closeMenu()
        }
    }

    /**
     * Built by onConfigChanged and null until then, so showDefault depends on that call having run
     * first.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    var startStopButton: TabIconView? = null
    var chatSettingButton: TabIconView? = null
    var micButton: TabIconView? = null
    /**
     * Set after the first onConfigChanged so later calls do not add the buttons to the bar a
     * second time.
     */
    private var buttonsAdded = false

    private val binding: TabBarMenuBinding by lazy {
        TabBarMenuBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Last chat-setting icon requested, kept even before the button exists so showLabel can
     * reapply it with the new label.
     */
    private var iconRes = R.drawable.ic_settings
    private var label: String = ""

    /**
     * The mic button shows ic_mic_off while the input method is visible and ic_mic otherwise;
     * before the buttons exist nothing changes.
     */
    override fun onImeChanged(imeVisible: Boolean) {
        if (imeVisible) {
            val button = micButton ?: return
            button.setImageResource(R.drawable.ic_mic_off)
        } else {
            val button = micButton ?: return
            button.setImageResource(R.drawable.ic_mic)
        }
    }

    override fun showLabel(label: String) {
        this.label = label
        updateIcon(iconRes)
    }

    override fun onResume() {
        updateIcon(R.drawable.ic_chat)
    }

    override fun onPause() {
        updateIcon(R.drawable.ic_disable_chat)
    }

    override val overlayType: Int = 3

    /**
     * Only states 0 and 3 change the icons: 0 shows settings and record, 3 shows chat and stop;
     * any other state leaves both as they are.
     */
    override fun onStateChanged(state: Int) {
        if (state == 0) {
            updateIcon(R.drawable.ic_settings)
            startStopButton?.setImageResource(R.drawable.ic_record)
        } else if (state == 3) {
            updateIcon(R.drawable.ic_chat)
            startStopButton?.setImageResource(R.drawable.ic_stop)
        }
    }

    override fun onConfigChanged(x: Int, y: Int, windowType: Int) {
        val tabBar = binding.tabBar
        layoutParams = WindowManager.LayoutParams(
            -2, -2, windowType, 8, -3
        ).apply {
            gravity = 8388659
        }

        val menu = MenuBuilder(tabBar.context)
        SupportMenuInflater(tabBar.context).inflate(R.menu.menu_tab_bar, menu)

        val items = menu.visibleItems
        val colorAccent = ContextCompat.getColor(tabBar.context, R.color.orange)
        // On the first call, adds a tab bar button for every visible menu item and keeps the ones that change later
        if (!buttonsAdded) items.map { item ->
            when (item.itemId) {
                R.id.ftb_menu_start_stop -> {
                    startStopButton = tabBar.createItemView(item, -65536)
                    Unit
                }
                R.id.ftb_menu_mic -> {
                    micButton = tabBar.createItemView(item, colorAccent)
                    Unit
                }
                R.id.ftb_menu_chat_setting -> {
                    chatSettingButton = tabBar.createItemView(item, colorAccent)
                    Unit
                }
                R.id.ftb_menu_tool -> {
                    tabBar.createItemView(item, colorAccent)
                    Unit
                }
                R.id.ftb_menu_close -> {
                    tabBar.createItemView(item, -16777216)
                }
                else -> Unit
            }
        }
        buttonsAdded = true
        // The click listener is set again on every call, even when no buttons were added.
        tabBar.setOnFoldingItemClickListener(ServiceAdapter(this, 0))
    }

    override fun destroy() {
        if (binding.root.isAttachedToWindow) {
            windowManager.removeViewImmediate(binding.root)
        }
    }

    override fun showDefault(x: Int, y: Int) {
        val params = layoutParams
        if (params != null) {
            params.x = x
        }
        if (params != null) {
            params.y = y
        }
        // A detached bar is added with the current params and unfolds after a 50 ms post to the
        // main looper; an attached bar is only laid out again and unfolds at once.
        val isAttached = ViewCompat.isAttachedToWindow(binding.root)
        if (!isAttached) {
            windowManager.addView(binding.root, layoutParams)
            Handler(Looper.getMainLooper()).postDelayed({ binding.tabBar.unfoldAnimatorSet.start() }, 50L)
        } else {
            windowManager.updateViewLayout(binding.root, layoutParams)
            binding.tabBar.unfoldAnimatorSet.start()
        }
        binding.root.visibility = View.VISIBLE
    }

    private fun updateIcon(resId: Int) {
        iconRes = resId
        val button = chatSettingButton ?: return
        // The label is only shown next to the chat icon
        Analytics.setIcon(button, resId, if (resId == R.drawable.ic_chat) label else "")
    }
}
