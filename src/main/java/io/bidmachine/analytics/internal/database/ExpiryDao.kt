/*
 * Passes ExpiryEntity deletions to ExpiryQueries, built lazily on first use, converting entities
 * to records and turning a retention duration into a formatted cutoff date.
 */
package io.bidmachine.analytics.internal.database

import android.database.sqlite.SQLiteDatabase
import io.bidmachine.analytics.internal.mapper.toRecord
import io.bidmachine.analytics.internal.model.ExpiryEntity
import io.bidmachine.analytics.internal.queries.ExpiryQueries
import io.bidmachine.analytics.internal.util.formatDate
import java.util.Date
import kotlin.time.Duration

internal class ExpiryDao(
    private val database: SQLiteDatabase
) : AnalyticsDao {

    private val delegate by lazy { ExpiryQueries(database) }

    override fun delete(entity: ExpiryEntity) = delegate.delete(entity.toRecord())

    override fun deleteByKey(key: String) = delegate.deleteByKey(key)

    /**
     * The cutoff is now minus the duration: one hour at time T gives T - 3,600,000 ms, formatted
     * by formatDate.
     */
    override fun deleteOlderThan(time: Duration) = delegate.deleteOlderThan(
        Date(System.currentTimeMillis() - time.inWholeMilliseconds)
            .formatDate()
    )

}
