// Stand-in for the BidMachine SDK's analytics DAO contracts (the SDK can't be had) that the
// io.bidmachine.analytics.internal.database DAOs implement.
package io.bidmachine.analytics.internal.database

import io.bidmachine.analytics.internal.model.EventEntity
import io.bidmachine.analytics.internal.model.ExpiryEntity
import io.bidmachine.analytics.internal.model.SessionEntity
import kotlin.time.Duration

interface EventDaoContract {
    fun insert(entity: EventEntity): Result<Unit>
    fun updateEvent(entity: EventEntity): Result<Unit>
    fun insertAll(list: List<EventEntity>): Result<Unit>
    fun updateAll(list: List<EventEntity>): Result<Unit>
    fun deleteAll(list: List<EventEntity>): Result<Unit>
    fun replaceAll(ids: List<String>, statuses: List<EventEntity.Status>): Result<Unit>
    fun findByKey(key: String): Result<List<EventEntity>>
    fun updateStatus(key: String, statuses: List<EventEntity.Status>): Result<Unit>
    fun findStatus(key: String, status: EventEntity.Status): Result<EventEntity?>
}

interface SessionDaoContract {
    fun insertAll(list: List<SessionEntity>): Result<Unit>
    fun upsertAll(list: List<SessionEntity>): Result<Unit>
    fun updateAll(list: List<SessionEntity>): Result<Unit>
    fun insert(entity: SessionEntity): Result<Unit>
    fun findByKey(key: String, value: String): Result<List<SessionEntity>>
    fun findByKeyAndLimit(key: String, value: String, limit: Int): Result<List<SessionEntity>>
    fun deleteByKeys(key: String, values: List<String>): Result<Unit>
}

interface AnalyticsDao {
    fun delete(entity: ExpiryEntity): Result<Unit>
    fun deleteByKey(key: String): Result<Unit>
    fun deleteOlderThan(time: Duration): Result<Unit>
}
