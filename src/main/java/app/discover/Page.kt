/*
 * One page of promotion documents, with a nullable snapshot cursor and an ended flag.
 */
package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.firestore.DocumentSnapshot

data class Page(
    internal val docs: List<PromotionDoc>,
    internal val cursor: DocumentSnapshot?,
    internal val ended: Boolean,
)
