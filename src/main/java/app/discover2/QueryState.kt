/*
 * Mutable holder for one query spec's ranked items, last snapshot and pending-writes flag.
 */
package app.discover2

import app.discover.QuerySpec
import app.discover.RankedItem
import com.google.firebase.firestore.DocumentSnapshot

class QueryState(val spec: QuerySpec) {
    var items: List<RankedItem> = emptyList()
    var snapshot: DocumentSnapshot? = null

    var hasPendingWrites = false
}
