// Stand-in for the BidMachine SDK's analytics expiry table queries (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.ExpiryDao hands on to: nothing is stored, so every delete succeeds.
package io.bidmachine.analytics.internal.queries

import android.database.sqlite.SQLiteDatabase

class ExpiryRecord

class ExpiryQueries(val database: SQLiteDatabase) {
    fun delete(record: ExpiryRecord): Result<Unit> = Result.success(Unit)
    fun deleteByKey(key: String): Result<Unit> = Result.success(Unit)
    fun deleteOlderThan(date: String): Result<Unit> = Result.success(Unit)
}
