/*
 * Adapts SessionEntity objects to SessionQueries, mapping each entity with toRecord on the way in
 * and each returned record with toEntity on the way out. The queries object is created lazily on
 * first use. Finds wrap mapping in mapCatching, so conversion errors surface as a failed Result.
 */
package io.bidmachine.analytics.internal.database

import android.database.sqlite.SQLiteDatabase
import io.bidmachine.analytics.internal.mapper.toEntity
import io.bidmachine.analytics.internal.mapper.toRecord
import io.bidmachine.analytics.internal.model.SessionEntity
import io.bidmachine.analytics.internal.queries.SessionQueries

internal class SessionDao(
    private val database: SQLiteDatabase
) : SessionDaoContract {

    private val delegate by lazy { SessionQueries(database) }

    override fun insertAll(list: List<SessionEntity>) = delegate.insertAll(list.map { it.toRecord() })

    override fun upsertAll(list: List<SessionEntity>) = delegate.upsertAll(list.map { it.toRecord() })

    override fun updateAll(list: List<SessionEntity>) = delegate.updateAll(list.map { it.toRecord() })

    override fun insert(entity: SessionEntity) = delegate.insert(entity.toRecord())

    override fun findByKey(
        key: String,
        value: String
    ) = delegate.findByKey(key, value).mapCatching { records -> records.map { it.toEntity() } }

    /**
     * The limit goes through unchanged; this code does not check it.
     */
    override fun findByKeyAndLimit(
        key: String,
        value: String,
        limit: Int
    ) = delegate.findByKeyAndLimit(key, value, limit).mapCatching { records -> records.map { it.toEntity() } }

    /**
     * Key and values are passed as plain strings with no entity mapping.
     */
    override fun deleteByKeys(
        key: String,
        values: List<String>
    ) = delegate.deleteByKeys(key, values)

    /**
     * Not an override, so it is reachable only through the concrete SessionDao type.
     */
    fun getSessionCount() = delegate.getSessionCount()

}
