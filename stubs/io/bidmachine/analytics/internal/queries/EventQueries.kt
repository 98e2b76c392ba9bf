// Stand-in for the BidMachine SDK's analytics event table queries (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.EventDao hands on to: nothing is stored, so every write succeeds and
// every read finds nothing.
package io.bidmachine.analytics.internal.queries

import android.database.sqlite.SQLiteDatabase

class EventRecord

class EventQueries(val database: SQLiteDatabase) {
    fun insert(record: EventRecord): Result<Unit> = Result.success(Unit)
    fun updateEvent(record: EventRecord): Result<Unit> = Result.success(Unit)
    fun insertAll(records: List<EventRecord>): Result<Unit> = Result.success(Unit)
    fun updateAll(records: List<EventRecord>): Result<Unit> = Result.success(Unit)
    fun deleteAll(records: List<EventRecord>): Result<Unit> = Result.success(Unit)
    fun deleteByIds(ids: List<String>): Result<Unit> = Result.success(Unit)
    fun deleteByStatuses(statuses: List<String>): Result<Unit> = Result.success(Unit)
    fun findByKey(key: String): Result<List<EventRecord>> = Result.success(emptyList())
    fun updateStatus(key: String, statuses: List<String>): Result<Unit> = Result.success(Unit)
    fun findStatus(key: String, status: String): Result<EventRecord?> = Result.success(null)
    fun getEventCount(): Long = 0
}
