package com.dalnetix.lily.live.services

import android.view.View

/**
 * The circular menu's buttons moving along their circle around the close button. Kind 0 starts
 * the opening (flag: the menu sits on the right half, so the buttons turn the other way); kind 1
 * ends the closing, by the close button (flag) or by the tools button: the buttons draw in, the
 * whole menu hides after them and the live service brings its bubble back.
 */
class PanelTransitionTask(private val menu: FloatingMenuController, private val flag: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        val binding = menu.getBinding()
        val buttons = listOf(binding.button2, binding.button3, binding.button4, binding.button5)
        val radius = (RADIUS_DP * menu.displayMetrics.density).toInt()
        when (kind) {
            0 -> {
                menu.menuVisible = true
                binding.root.visibility = View.VISIBLE
                buttons.forEach {
                    it.visibility = View.VISIBLE
                    menu.animateRotation(it, false, radius, flag, false)
                }
            }
            else -> {
                menu.menuVisible = false
                val clockwise = (menu.windowParams?.x ?: 0) > menu.displayMetrics.widthPixels / 2
                buttons.forEachIndexed { index, button ->
                    menu.animateRotation(button, true, radius, clockwise, index == buttons.lastIndex)
                }
                menu.menuListener.closeMenu()
            }
        }
    }

    companion object {
        /** Distance of the buttons from the close button once the menu is open. */
        const val RADIUS_DP = 64
    }
}
