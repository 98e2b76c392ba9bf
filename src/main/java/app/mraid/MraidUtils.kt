/*
 * Holds the list of MRAID feature names and checks whether a list of headers contains one whose
 * params equal "sclck".
 */
package app.mraid

import ui.action.DurationCalc

object MraidUtils {

    @JvmField
    val supportedFeatures = arrayOf(
        "sms", "tel", "inlineVideo", "calendar", "storePicture"
    )

    @JvmStatic
    fun containsSclck(headers: List<DurationCalc>?): Boolean {
        var sclck: DurationCalc? = null
        if (headers != null) {
            for (header in headers) {
                if (header.params == "sclck") {
                    sclck = header
                    break
                }
            }
        }
        return sclck != null
    }
}
