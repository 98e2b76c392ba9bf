package com.dalnetix.lily.live.services

/**
 * A floating menu that a live service shows over other apps: the circular menu
 * (FloatingMenuController, type 5) or the tab bar (LiveServiceHost, type 3). The service lays it
 * out for its window type, shows it at a point and tells it the live's state, whether the mic is
 * muted and the chat label. Not app.dashboard.DashOverlay, a row of the dashboard's overlay page.
 */
interface DashOverlay {
    val overlayType: Int

    /** Builds the window's layout parameters ([width], [height], [windowType]) and wires the buttons. */
    fun onConfigChanged(width: Int, height: Int, windowType: Int)

    /** Adds the menu to the window at ([x], [y]), or moves it there when it is already shown. */
    fun showDefault(x: Int, y: Int)

    /** Removes the menu from the window, if it is shown. */
    fun destroy()

    /** The live's state: 0 stopped, 3 live; other states leave the menu as it is. */
    fun onStateChanged(state: Int)

    /** True while the mic is muted: both menus then show the mic-off icon. */
    fun onImeChanged(imeVisible: Boolean)

    /** The label shown beside the chat icon. */
    fun showLabel(label: String)

    fun onResume()

    fun onPause()
}
