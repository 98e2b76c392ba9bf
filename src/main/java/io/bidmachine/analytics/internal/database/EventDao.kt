/*
 * Adapts EventEntity objects to the EventQueries layer by converting each entity with toRecord
 * before a call and mapping returned records back with toEntity. Statuses go to queries as the
 * string form of their record. The queries object is built lazily on first use, so constructing
 * the DAO touches nothing. Mapping runs inside mapCatching, so a conversion exception becomes a
 * failed Result.
 */
package io.bidmachine.analytics.internal.database

import android.database.sqlite.SQLiteDatabase
import io.bidmachine.analytics.internal.mapper.toEntity
import io.bidmachine.analytics.internal.mapper.toRecord
import io.bidmachine.analytics.internal.model.EventEntity
import io.bidmachine.analytics.internal.queries.EventQueries

internal class EventDao(
    private val database: SQLiteDatabase
) : EventDaoContract {

    /**
     * Created once on first access and reused by every method that follows.
     */
    private val delegate by lazy { EventQueries(database) }

    override fun insert(entity: EventEntity) = delegate.insert(entity.toRecord())

    override fun updateEvent(entity: EventEntity) = delegate.updateEvent(entity.toRecord())

    override fun insertAll(list: List<EventEntity>) = delegate.insertAll(list.map { it.toRecord() })

    override fun updateAll(list: List<EventEntity>) = delegate.updateAll(list.map { it.toRecord() })

    override fun deleteAll(list: List<EventEntity>) = delegate.deleteAll(list.map { it.toRecord() })

    override fun replaceAll(
        ids: List<String>,
        statuses: List<EventEntity.Status>
    ): Result<Unit> {
        // Both deletes run outside any shared transaction here, and the first failure is returned,
        // so the ids can be gone while the status delete fails.
        delegate.deleteByIds(ids).getOrElse { return Result.failure(it) }
        // Each status is sent as the string of its record form, matching findStatus and
        // updateStatus.
        delegate.deleteByStatuses(statuses.map { it.toRecord().toString() })
            .getOrElse { return Result.failure(it) }
        // Reports success only when both deletes succeeded.
        return Result.success(Unit)
    }

    override fun findByKey(key: String) = delegate.findByKey(key)
        .mapCatching { records -> records.map { it.toEntity() } }

    override fun updateStatus(
        key: String,
        statuses: List<EventEntity.Status>
    ) = delegate.updateStatus(key, statuses.map { it.toRecord().toString() })

    /**
     * The safe call maps an absent record to a null entity instead of a failure.
     */
    override fun findStatus(
        key: String,
        status: EventEntity.Status
    ) = delegate.findStatus(key, status.toRecord().toString())
        .mapCatching { it?.toEntity() }

    /**
     * Not an override, so callers need the concrete EventDao type to reach it.
     */
    fun getEventCount() = delegate.getEventCount()

}
