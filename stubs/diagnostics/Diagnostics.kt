// Stand-ins for an ad SDK's diagnostics (no registry serves it) that app.live.dialog2.MultiCallback counts and
// records a fetch timeout with: the record keeps the last code only.
package diagnostics

import android.content.Context

interface EventCounter {
    fun increment()
}

object ScheduleStore {
    @JvmField
    var lastCode = 0

    @JvmStatic
    fun record(code: Int, context: Context?) {
        lastCode = code
    }
}
