/*
 * Turns a quality setting and a resolution label into a LiveQualityPlan: a kbps range taken from a
 * per-resolution preset table, or computed for Custom, plus an ABR flag. headroomKbps then derives
 * a single rate from a finished plan; the object keeps no state beyond the fixed table, so its
 * methods can be called in any order.
 */
package app.live.jobs

import androidx.core.math.MathUtils

object QualityPlanner {

    /**
     * Kbps ranges per resolution label and mode; presetFor serves the 720p row for any label not
     * in this map.
     */
    private val presets = mapOf(
        "1080p" to ResolutionProfile(
            smoothRange = BitrateRange(max = 3500, min = 1500),
            autoRange   = BitrateRange(max = 6000, min = 3000),
            sharpRange  = BitrateRange(max = 6000, min = 4500),
            safeRange   = 2500..6000,
        ),
        "720p" to ResolutionProfile(
            smoothRange = BitrateRange(max = 2500, min = 1000),
            autoRange   = BitrateRange(max = 4000, min = 1500),
            sharpRange  = BitrateRange(max = 4000, min = 3000),
            safeRange   = 1200..4000,
        ),
        "480p" to ResolutionProfile(
            smoothRange = BitrateRange(max = 1200, min = 500),
            autoRange   = BitrateRange(max = 2000, min = 500),
            sharpRange  = BitrateRange(max = 2000, min = 1500),
            safeRange   = 400..2000,
        ),
        "360p" to ResolutionProfile(
            smoothRange = BitrateRange(max = 700, min = 300),
            autoRange   = BitrateRange(max = 1000, min = 400),
            sharpRange  = BitrateRange(max = 1000, min = 750),
            safeRange   = 300..1000,
        ),
        "240p" to ResolutionProfile(
            smoothRange = BitrateRange(max = 500, min = 300),
            autoRange   = BitrateRange(max = 700, min = 300),
            sharpRange  = BitrateRange(max = 700, min = 525),
            safeRange   = 300..700,
        ),
    )

    fun buildPlan(setting: LiveQualitySetting, resolution: String, clamp: Boolean): LiveQualityPlan {
        val mode = setting.mode
        // ABR is on for every preset mode; only Custom can turn it off.
        val useAbr = mode != QualityMode.CUSTOM || setting.customAbr
        var range = when (mode) {
            QualityMode.CUSTOM -> run {
                val maxKbps = resolveMaxKbps(setting.customKbps, resolution)
                val minKbps = if (setting.customAbr) {
                    val profile = presetFor(resolution)
                    val preferredMin = profile.autoRange.min
                    // With ABR, Custom may fall to the preset Auto floor but never above its own
                    // max: 1000 kbps at 1080p gives 1000..1000, since the 3000 floor is higher.
                    if (preferredMin > maxKbps) maxKbps else preferredMin
                } else {
                    // Without ABR the range collapses to one fixed rate.
                    maxKbps
                }
                BitrateRange(min = minKbps, max = maxKbps)
            }
            else -> rangeFor(mode, resolution)
        }
        // Caps max at 6000 and pulls min down so it never exceeds the capped max.
        if (clamp) {
            val cappedMax = if (range.max > 6000) 6000 else range.max
            val cappedMin = if (range.min > cappedMax) cappedMax else range.min
            range = BitrateRange(min = cappedMin, max = cappedMax)
        }
        return LiveQualityPlan(
            setting = setting,
            resolution = resolution,
            range = range,
            abrEnabled = useAbr,
        )
    }

    fun isManualMode(mode: QualityMode): Boolean = mode == QualityMode.SHARP || mode == QualityMode.CUSTOM

    /**
     * Starts from the top of the range when the rate is fixed or the mode is Sharp or Custom, else
     * from the floor, and adds half: 720p Auto gives 1500 * 1.5 = 2250, 720p Sharp 4000 * 1.5 =
     * 6000; fractions are truncated.
     */
    fun headroomKbps(plan: LiveQualityPlan): Int {
        val start = if (!plan.abrEnabled || plan.setting.mode == QualityMode.SHARP || plan.setting.mode == QualityMode.CUSTOM) {
            plan.range.max
        } else {
            plan.range.min
        }
        return (start * 1.5).toInt()
    }

    fun resolveMaxKbps(kbps: Int, resolution: String): Int {
        // Zero or negative means no custom rate, so the resolution's Auto max is used; either way
        // the result is clamped to 300..6000, so 8000 gives 6000 and 100 gives 300.
        if (kbps <= 0) {
            return MathUtils.clamp(presetFor(resolution).autoRange.max, 300, 6000)
        }
        return MathUtils.clamp(kbps, 300, 6000)
    }

    fun rangeFor(mode: QualityMode, resolution: String): BitrateRange {
        val profile = presetFor(resolution)
        return when (mode) {
            QualityMode.AUTO -> profile.autoRange
            QualityMode.SMOOTH -> profile.smoothRange
            QualityMode.SHARP -> profile.sharpRange
            // Custom falls back to the Auto range here; buildPlan computes Custom ranges itself.
            QualityMode.CUSTOM -> profile.autoRange
        }
    }

    internal fun presetFor(resolutionLabel: String): ResolutionProfile {
        return presets[resolutionLabel] ?: presets.getValue("720p")
    }
}
