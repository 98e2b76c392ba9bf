/*
 * Handles the answer to an automatic-quality prompt: an autoToggle of 0 accepts it and any other
 * value dismisses it, and each answer is reported through BaseServiceWrapper.applyQualityEvent. On
 * accept it saves the live quality setting in AUTO mode, builds a plan from the current
 * resolution, and pushes that plan's bitrate range into the stats, the owner's fields, the
 * countdown timer and setBitrate.
 */
package com.dalnetix.lily.live.services

import android.widget.Toast
import com.dalnetix.lily.live.R
import app.live.jobs.QualityMode
import app.live.jobs.QualityPlanner
import media.sample.CountdownTimer

class AutoQualityAction(
    bo: BaseServiceWrapper,
    chatOverlay: QualityMode,
    autoToggle: Int
) : () -> Unit {
    override fun invoke() {
        when (autoToggle) {
            0 -> {
                BaseServiceWrapper.applyQualityEvent(owner, item, "accepted")
                // The accepted event is already recorded before this, so a missing monitor or
                // stats ends the call with nothing else changed.
                val monitor = owner.qualityMonitor ?: return
                val stats = monitor.stats ?: return
                val auto = owner.settingsStore().liveQuality
                    .copy(mode = QualityMode.AUTO)
                val performancePlan = QualityPlanner.buildPlan(
                    auto,
                    stats.currentPlan.resolution,
                    owner is TwitchService
                )
                owner.settingsStore().setLiveQuality(auto)
                stats.currentPlan = performancePlan
                stats.autoSwitchEnabled = true
                stats.upgradePending = true
                owner.plannedPlan = performancePlan
                val range = performancePlan.range
                owner.recordedBitrate = range.min
                owner.targetBitrate = range.max
                val countdown =
                    owner.countdownTimer ?: CountdownTimer(CountdownAction(owner, 1)).also {
                        owner.countdownTimer = it
                    }
                // Both values are scaled by 1000: a range of 2500..6000 starts the countdown with
                // 2,500,000 and sets the bitrate to 6,000,000.
                countdown.start(range.min * 1000)
                owner.setBitrate(owner.targetBitrate * 1000)
                Toast.makeText(owner, R.string.live_quality_switched_auto, Toast.LENGTH_SHORT)
                    .show()
            }
            else -> BaseServiceWrapper.applyQualityEvent(owner, item, "dismissed")
        }
    }

    val autoToggle: Int = autoToggle

    val owner: BaseServiceWrapper = bo

    val item: QualityMode = chatOverlay
}
