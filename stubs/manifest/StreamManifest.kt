// Stand-in for media3's DASH manifest under a short name: its periods, liveness, publish time, location and UTC timing.
package manifest

import android.net.Uri
import holders.Holder

class StreamManifest(
    val periods: List<Period>,
    val dynamic: Boolean,
    val publishTimeMs: Long,
    val location: Uri?,
    val utcTiming: Holder?,
) {
    class Period(val startMs: Long)

    fun period(index: Int): Period = periods[index]
}
