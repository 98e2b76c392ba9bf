// Compiled (R8) name that only app.discover.LiveSuspendTask's kind 9 names, which no file builds: the source of the
// scheduled lives that kind filters by the linked accounts; m() is the context they load with.
package b5

import android.content.Context

interface a {
    fun m(): Context
}
