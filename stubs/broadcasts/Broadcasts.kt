// Stand-ins for a media downloader's broadcast pieces under short names (the library internals can't be had): the store
// with its owner's content registry, a broadcast event's uri, and the registry's tracked entries by uri.
package broadcasts

import android.net.Uri
import content.ContentEntry

class BroadcastStore(val referrerOwner: Owner) {
    class Owner(val registry: Any?)
}

class BroadcastEvent(val uri: Uri)

class ContentRegistry {
    class Tracker {
        val entriesByUri = HashMap<Uri, ContentEntry>()
    }

    val tracker = Tracker()
}
