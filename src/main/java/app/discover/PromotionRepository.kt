package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.Timestamp
import com.google.firebase.firestore.AggregateSource
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await
import app.ui4.FirebaseHolder

class PromotionRepository {

    val collection: CollectionReference
        get() = FirebaseHolder.firestore().collection("promotions")

    /** Counts every doc matching [spec], ignoring its limit, with a server aggregation query. */
    suspend fun countPromotions(spec: QuerySpec): Long {
        val snapshot = (
            buildQuery(QuerySpec(spec.prefix, 0L, spec.clauses, spec.orders))
                .count()
                .get(AggregateSource.SERVER)
        ).await()
        return snapshot.count
    }

    /** Whether a platform channel is banned. */
    suspend fun isBanned(platform: String, channelId: String): Boolean {
        val doc = (
            FirebaseHolder.firestore()
                .collection("bans")
                .document("${platform}_$channelId")
                .get(Source.SERVER)
        ).await()
        return doc.exists()
    }

    /**
     * The newcomer entry's `firstListedAt`, or null when there is no entry
     * or its `expireAt` is not after [sinceMillis].
     */
    suspend fun getFirstListedAt(
        uid: String,
        platform: String,
        sinceMillis: Long,
    ): Timestamp? {
        val doc = (
            FirebaseHolder.firestore()
                .collection("newcomers")
                .document(PromotionRanking.key(uid, platform))
                .get(Source.SERVER)
        ).await()
        // A missing expireAt yields null; equal to sinceMillis also returns null.
        if (PromotionDoc.toEpochMillis(doc["expireAt"]).let { it != null && it > sinceMillis }) {
            return doc.getTimestamp("firstListedAt")
        }
        return null
    }

    /**
     * Who holds the channel: available when it has no doc, own when [ownerUid]
     * owns it, expired when its `expireAt` is before [nowMillis], else taken.
     */
    suspend fun checkChannelStatus(ownerUid: String, platform: String, channelId: String, nowMillis: Long): ChannelStatus {
        val doc = (
            FirebaseHolder.firestore()
                .collection("channels")
                .document("${platform}_$channelId")
                .get(Source.SERVER)
        ).await()
        if (!doc.exists()) return ChannelStatus.Available
        // Ownership is checked before expiry, so the owner gets IsOwn even after expireAt has
        // passed.
        return if (doc.getString("ownerUid") == ownerUid) ChannelStatus.IsOwn
        else if ((PromotionDoc.toEpochMillis(doc["expireAt"]) ?: 0L) < nowMillis) ChannelStatus.Expired
        else ChannelStatus.Taken
    }

    /**
     * [uid]'s promotion on [platform], stored under the id `uid_platform`,
     * or null if there is none.
     */
    suspend fun getPromotion(uid: String, platform: String): PromotionDoc? {
        val id = "${uid}_$platform"
        val doc = (
            collection
                .document(id)
                .get(Source.SERVER)
        ).await()
        return doc.data?.let { PromotionDoc.parse(id, it) }
    }

    /**
     * All of [uid]'s promotions, at most one per platform, read one after
     * another by their `uid_platform` ids.
     */
    /** Sets a promotion's state ("visible", "hidden_user", ...). */
    suspend fun updateStatus(doc: PromotionDoc, status: String) {
        collection.document(doc.id).update(mapOf<String, Any>("state" to status)).await()
    }

    suspend fun getPromotionsForUser(uid: String): List<PromotionDoc> =
        CategoryLists.rankCategories.mapNotNull { platform -> getPromotion(uid, platform) }

    /** One page of [spec]'s results after [startAfter], with the next cursor and whether the end was reached. */
    suspend fun queryPage(spec: QuerySpec, startAfter: DocumentSnapshot?): Page {
        val query = buildQuery(spec).let { if (startAfter != null) it.startAfter(startAfter) else it }
        val snapshot = query.get().await()
        // Docs without data are dropped, so docs may hold fewer items than the snapshot.
        val docs = snapshot.documents.mapNotNull { doc ->
            doc.data?.let { PromotionDoc.parse(doc.id, it) }
        }
        // An empty page keeps the previous cursor so a later call resumes from the same place.
        val nextCursor = snapshot.documents.lastOrNull() ?: startAfter
        // A page shorter than the limit means no more docs; a full last page needs one more, empty
        // read to see the end. With limit 0 this is never true.
        val endReached = snapshot.size() < spec.limit
        return Page(docs, nextCursor, endReached)
    }

    /** The `state` of promotion [id], or null when it is missing or can't be read. */
    suspend fun getPromotionState(id: String): String? {
        return try {
            val doc = (
                collection
                    .document(id)
                    .get(Source.SERVER)
            ).await()
            doc.getString("state")
        } catch (e: FirebaseFirestoreException) {
            null
        }
    }

    /** How often a platform channel was reported, 0 when never. */
    suspend fun getReportCount(platform: String, channelId: String): Long {
        val doc = (
            FirebaseHolder.firestore()
                .collection("reports")
                .document("${platform}_$channelId")
                .get(Source.SERVER)
        ).await()
        // A missing doc or count field both give 0.
        return doc.getLong("count") ?: 0L
    }

    /**
     * The promotions query for [spec]: its clauses, orders, an optional
     * prefix range and, when positive, its limit.
     */
    fun buildQuery(spec: QuerySpec): Query {
        var query: Query = collection

        for (clause in spec.clauses) {
            query = when (clause) {
                is Eq -> query.whereEqualTo(clause.field, clause.value)
                is ArrayContainsAny -> query.whereArrayContainsAny("languages", clause.values)
                is Gt -> query.whereGreaterThan(clause.field, clause.value)
            }
        }

        for (order in spec.orders) {
            query = query.orderBy(
                order.field,
                if (order.descending) Query.Direction.DESCENDING else Query.Direction.ASCENDING
            )
        }

        // startAt and endAt apply to the first orderBy field, so the prefix needs an order on that
        // field.
        spec.prefix?.let { prefix ->
            // "\uF8FF" sorts after ordinary characters, closing the prefix range.
            query = query
                .startAt(prefix)
                .endAt(prefix + "\uF8FF")
        }

        // Zero or negative means no limit.
        if (spec.limit > 0L) query = query.limit(spec.limit)
        return query
    }
}
