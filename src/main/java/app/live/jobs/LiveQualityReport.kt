/*
 * Holds the figures of one live session's quality: setting, mode, resolution, stutters, sending
 * rates and whether Auto took over.
 */
package app.live.jobs

data class LiveQualityReport(
    val setting: LiveQualitySetting,
    val mode: QualityMode,
    val resolution: String,
    val stutterCount: Int,
    val stutteredNoticeably: Boolean,
    val typicalSendingKbps: Int,
    val needsUploadKbps: Int,
    val switchedToAuto: Boolean,
    val averageSendingKbps: Int,
)
