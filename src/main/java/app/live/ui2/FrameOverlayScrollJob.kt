/*
 * Runs a frame loop that scrolls a text overlay horizontally across the camera frame while the
 * given scope is active. On each tick it reads the current frame size. When that size differs from
 * the activity's stored frame, it recomputes the overlay's vertical position and scroll extent. It
 * then advances the shared scroll offset and wraps it around once it passes the right edge.
 * Position, height and scroll live in Ref holders the caller passes in, so the values persist
 * across ticks and can be seen outside the loop; a failed draw ends the loop.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import geometry.Size2
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.LogHolder
import overlay.OverlayController
import settings.ScheduleStore

/** Moves the text overlay across the camera frame every 16 ms while the scope is active. */
class FrameOverlayScrollJob(private val speed: Float, private val activity: CameraLiveActivity, private val overlayController: OverlayController, private val positionHolder: Ref.IntRef, private val heightHolder: Ref.IntRef, private val scrollHolder: Ref.FloatRef) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // While the camera has no frame size yet, the tick draws nothing but still waits 16
            // ms.
            val frameSize = activity.binding.cameraView.frameSize
            if (frameSize != null) {
                val last = activity.activeFrame
                if (last != null && frameSize != last) {
                    Objects.toString(activity.activeFrame)
                    frameSize.toString()
                    LogHolder.logger.logInfoToAll()
                    activity.activeFrame = Size2(frameSize)
                    // Falls back to 40 when the rendered overlay height can't be read.
                    val h = try { overlayController.renderedHeight() } catch (_: Exception) { 40 }
                    // The vertical position uses the overlay's position setting, defaulting to
                    // "Top" when there is no text overlay.
                    positionHolder.element = CameraLiveActivity.computeOverlayY(activity.overlayViewModel.getTextOverlay()?.position ?: "Top", frameSize, h)
                    // A non-positive or failing scrollExtent keeps the previous height instead of
                    // replacing it.
                    heightHolder.element = try { val r = overlayController.scrollExtent(); if (r > 0) r else heightHolder.element } catch (_: Exception) { heightHolder.element }
                    if (scrollHolder.element > frameSize.width + heightHolder.element) scrollHolder.element = -heightHolder.element.toFloat()
                }
                // The offset advances by speed/60 each tick, so speed 120 moves it 2 px per 16 ms
                // tick.
                scrollHolder.element += speed / 60.0f
                val extent = try { val r = overlayController.scrollExtent(); if (r > 0) r else heightHolder.element } catch (_: Exception) { heightHolder.element }
                // Wrap-around: with width 1280 and extent 400, once the offset exceeds 1680 it
                // restarts at −400, just off the left edge.
                if (scrollHolder.element > frameSize.width + extent) scrollHolder.element = -extent.toFloat()
                // Any exception while drawing breaks out of the loop, so scrolling stops until the
                // job is run again.
                try { overlayController.drawAt(scrollHolder.element.toInt(), positionHolder.element); overlayController.hasDrawn = true } catch (_: Exception) { LogHolder.logger.logVerboseToAll(); break }
            }
            delay(16L)
        }
    }
}
