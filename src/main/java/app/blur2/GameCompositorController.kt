/*
 * Keeps at most one GameCompositor and the RenderCache it shares with it. start stops any previous
 * compositor, builds a new one and binds it to the output on its GL thread. updateOutput retargets
 * the live one, and a failure in either path stops and releases it. Failures the compositor
 * reports while running call onFailedMidLive.
 */
package app.blur2

import android.view.Surface
import app.camera.StreamerTask
import logging.LogHolder

class GameCompositorController(
    val onFailedMidLive: StreamerTask
) {
    val compositorState = RenderCache().apply {
        items = emptyList()
        tracker = FillMode.BLACK
    }
    /**
     * Volatile so a compositor published by start is visible to other threads that read it.
     */
    @Volatile
    var compositor: GameCompositor? = null

    fun isActive(): Boolean = compositor != null

    /**
     * Returns false when there is no compositor; a null output, a thrown error or a false result
     * from SurfaceAction also stops the compositor.
     */
    fun updateOutput(output: Surface?): Boolean {
        val target = compositor ?: return false
        val outcome = output?.let {
            runCatching {
                target.runOnGlThread(SurfaceAction(target, it, 0)) as Boolean
            }.onFailure {
                LogHolder.logger.e()
            }.getOrDefault(false)
        } ?: false
        if (!outcome) {
            stop()
        }
        return outcome
    }

    fun start(
        output: Surface?,
        width: Int,
        height: Int,
        inputFps: Int
    ): Surface? {
        // The previous compositor is torn down first, even when the new arguments are then
        // rejected.
        stop()
        if (output == null || width <= 0 || height <= 0) {
            return null
        }
        val created = GameCompositor(
            width = width,
            height = height,
            frameRate = inputFps,
            state = compositorState,
            onFailed = { onFailedMidLive.run() }
        )
        // compositor is set only after SurfaceAction succeeds; on failure the new compositor is
        // released and null is returned.
        return runCatching {
            (created.runOnGlThread(SurfaceAction(created, output, 1)) as Surface?).also {
                compositor = created
            }
        }.onFailure {
            LogHolder.logger.e()
            created.release()
        }.getOrNull()
    }

    fun stop() {
        val existing = compositor ?: return
        // Cleared before release so other callers no longer see a compositor that is being torn
        // down.
        compositor = null
        existing.release()
    }
}
