/*
 * Holds a quality choice, Auto by default; label() keys it by mode alone, adding kbps and ABR only
 * for Custom, e.g. key:2500:false.
 */
package app.live.jobs

data class LiveQualitySetting(
    val mode: QualityMode = QualityMode.AUTO,
    val customKbps: Int = 0,
    val customAbr: Boolean = true,
) {
    fun label(): String {
        return if (mode == QualityMode.CUSTOM) {
            mode.key + ":" + customKbps + ":" + customAbr
        } else {
            mode.key
        }
    }
}
