// Stand-in (called members only) for a library internal under a short package that can't be had: a content store whose
// registry's tracker holds entries by URI, and the change event P3's dispatch.DispatchRunnable kind 25 refreshes
// an entry on.
package broadcasts

import android.net.Uri

class BroadcastStore {
    val referrerOwner = Owner()

    class Owner {
        var registry: Any? = ContentRegistry()
    }
}

class ContentRegistry {
    val tracker = Tracker()

    class Tracker {
        val entriesByUri: MutableMap<Uri?, Any?> = HashMap()
    }
}

class BroadcastEvent(val uri: Uri?)
