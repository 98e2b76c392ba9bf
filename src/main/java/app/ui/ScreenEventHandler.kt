/*
 * Routes screen events from the camera overlay by caseIndex: surface callbacks, box placement,
 * frame selection, panel visibility, dp conversion and component lookups. Most cases act on the
 * owner and return Unit; case 5 returns the converted pixel value, and cases 7 and above return
 * whether the component index finds the id.
 */
package app.ui

import app.layout.PlacedBox
import me.FrameKind
import render.SurfaceCallback

class ScreenEventHandler(val owner: CameraOverlayController, val caseIndex: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val callback = p1 as SurfaceCallback
                owner.cameraView?.let { view ->
                    view.addSurfaceCallback(callback)
                    // Re-add the overlays so they stay on top of the new callback
                    val composer = owner.controller.composer
                    // Removing and then re-adding the composer and watermark moves them after the
                    // callback just added; the composer moves only while an item is selected.
                    if (composer != null && owner.selectedItem != null) {
                        view.removeSurfaceCallback(composer)
                        view.addSurfaceCallback(composer)
                    }
                    val watermark = owner.watermarkItem
                    if (watermark != null) {
                        view.removeSurfaceCallback(watermark)
                        view.addSurfaceCallback(watermark)
                    }
                }
                return Unit
            }
            1 -> {
                val box = p1 as PlacedBox
                // Collapse the panel when the box overlaps it on screen
                owner.panel?.takeIf { it.isShown && !it.collapsed }?.let { panel ->
                    val loc = IntArray(2)
                    panel.getLocationOnScreen(loc)
                    // Strict comparisons mean touching edges do not count: a panel at x 100 with
                    // width 200 spans up to 300, so a box from 290 to 350 collapses it while one
                    // starting at 300 does not.
                    if (box.right() > loc[0] && box.left < loc[0] + panel.width && box.bottom() > loc[1] && box.top < loc[1] + panel.height) {
                        panel.setCollapsed(true)
                    }
                }
                return Unit
            }
            2 -> {
                owner.select(p1 as FrameKind)
                return Unit
            }
            3 -> {
                owner.openDialog(p1 as FrameKind)
                return Unit
            }
            4 -> {
                // The panel is shown only when the event asks for it and the owner allows it.
                owner.controller.setPanelVisible((p1 as Boolean) && owner.canShowPanel())
                return Unit
            }
            5 -> {
                val dp = p1 as Int
                return DimensionUtils.dpToPx(dp, owner.activity)
            }
            6 -> {
                owner.select(p1 as FrameKind)
                return Unit
            }
            7 -> {
                val id = p1 as String
                return owner.controller.componentIndex().find(id) != null
            }
            else -> {
                val id = p1 as String
                return owner.controller.componentIndex().find(id) != null
            }
        }
    }
}
