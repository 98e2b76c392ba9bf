package app.discover

import com.google.firebase.firestore.DocumentSnapshot

/**
 * A page of snapshots, the cursor for the next page, and whether results ended.
 */
data class Page(
    internal val docs: ArrayList<DocumentSnapshot>,
    internal val cursor: DocumentSnapshot?,
    internal val ended: Boolean,
)
