package app.live.jobs

import android.content.Context
import com.dalnetix.lily.live.R
import java.util.Locale

/**
 * The texts of the live quality screens: a mode's title, a bitrate as data used per hour and as
 * kbps, and the one-line summary of a setting at a resolution.
 */
object QualityText {

    /** The title string of [mode]. */
    @JvmStatic
    fun modeTitle(mode: QualityMode): Int = when (mode) {
        QualityMode.AUTO -> R.string.live_quality_mode_auto
        QualityMode.SMOOTH -> R.string.live_quality_mode_smooth
        QualityMode.SHARP -> R.string.live_quality_mode_sharp
        QualityMode.CUSTOM -> R.string.live_quality_mode_custom
    }

    /** Data sent in one hour at [kbps], in GB with one decimal (kbps * 3600 s / 8 bits / 10^6). */
    @JvmStatic
    fun gbPerHour(context: Context, kbps: Int): String =
        String.format(context.resources.configuration.locales[0] ?: Locale.US, "%.1f", kbps * 3600.0 / 8.0 / 1_000_000.0)

    /** A bitrate in kbps as Mbps with one decimal, e.g. 2500 as "2.5" (the live quality chip and sheet). */
    @JvmStatic
    fun mbps(kbps: Int, context: Context): String =
        String.format(context.resources.configuration.locales[0] ?: Locale.US, "%.1f", kbps / 1000.0)

    /** A bitrate as "N kbps". */
    @JvmStatic
    fun kbps(context: Context, kbps: Int): String = context.getString(R.string.live_quality_kbps, kbps)

    /**
     * The short value of a setting: the mode's title, or for CUSTOM the bitrate in use at
     * [resolution] and whether it adapts.
     */
    @JvmStatic
    fun summary(context: Context, setting: LiveQualitySetting, resolution: String): String {
        if (setting.mode != QualityMode.CUSTOM) return context.getString(modeTitle(setting.mode))
        val kbps = QualityPlanner.resolveMaxKbps(setting.customKbps, resolution)
        return context.getString(
            if (setting.customAbr) R.string.live_quality_custom_summary_abr else R.string.live_quality_custom_summary_fixed,
            kbps,
        )
    }
}
