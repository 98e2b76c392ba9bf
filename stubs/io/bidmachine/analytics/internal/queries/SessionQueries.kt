// Stand-in for the BidMachine SDK's analytics session table queries (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.SessionDao hands on to: nothing is stored, so every write succeeds and
// every read finds nothing.
package io.bidmachine.analytics.internal.queries

import android.database.sqlite.SQLiteDatabase

class SessionRecord

class SessionQueries(val database: SQLiteDatabase) {
    fun insertAll(records: List<SessionRecord>): Result<Unit> = Result.success(Unit)
    fun upsertAll(records: List<SessionRecord>): Result<Unit> = Result.success(Unit)
    fun updateAll(records: List<SessionRecord>): Result<Unit> = Result.success(Unit)
    fun insert(record: SessionRecord): Result<Unit> = Result.success(Unit)
    fun findByKey(key: String, value: String): Result<List<SessionRecord>> = Result.success(emptyList())
    fun findByKeyAndLimit(key: String, value: String, limit: Int): Result<List<SessionRecord>> =
        Result.success(emptyList())
    fun deleteByKeys(key: String, values: List<String>): Result<Unit> = Result.success(Unit)
    fun getSessionCount(): Long = 0
}
