// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): a DASH manifest: its periods,
// whether it is dynamic, its publish time, location and UTC timing element.
package manifest

import android.net.Uri
import holders.Holder

class StreamManifest {
    val periods: MutableList<Period> = ArrayList()
    var dynamic = false
    var publishTimeMs = 0L
    var location: Uri? = null
    var utcTiming: Holder? = null

    fun period(index: Int): Period = periods[index]

    class Period(val startMs: Long)
}
