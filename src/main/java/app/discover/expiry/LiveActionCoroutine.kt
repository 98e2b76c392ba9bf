package app.discover.expiry

import app.bitrate.BroadcastStats
import app.live.jobs.QualityMonitor
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlinx.coroutines.delay

/**
 * The camera live's status job, started by its start step (app.live.ui2.CameraLiveTask step 2) with [kind] 10: once
 * a second the [monitor] takes a sample, and the screen's quality chip shows the sent rate, the connection's health
 * and, when due, the switch-to-Auto nudge. It runs until the screen cancels it or the chip is finished. [extra] is
 * unused by kind 10, the only kind any file starts.
 */
internal class LiveActionCoroutine(
    private val activity: CameraLiveActivity,
    private val monitor: QualityMonitor,
    private val extra: Any?,
    private val kind: Int,
) {
    suspend fun run() {
        while (true) {
            delay(1000)
            val chip = activity.audioReceiver ?: continue
            if (chip.isFinished) return
            val tick = monitor.sample()
            // No rate is known before the encoder reports one: the chip keeps its last.
            BroadcastStats.getEstimatedBitrate().takeIf { it > 0 }?.let { chip.score = it }
            chip.updateChip()
            chip.setLevel(tick.health)
            if (tick.showNudge) chip.showNudge()
        }
    }
}
