// Stand-ins for the Facebook SDK's app indexing internals (not in its public API) that app.events.EventRunnable
// kinds 22 to 24 drive: the event reporter's feature key and the view-tree indexer, whose send keeps the digest
// of the last tree only (no SDK server here).
package indexing

import com.facebook.GraphRequest
import java.util.Timer

class EventReporter

class SearchIndexer {
    @JvmField
    var indexingTimer: Timer? = null

    @JvmField
    var lastTreeDigest: String? = null

    fun sendTree(request: GraphRequest?, digest: String?) {
        lastTreeDigest = digest
    }

    companion object {
        const val TAG = "SearchIndexer"
    }
}
