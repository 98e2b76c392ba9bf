package io.bidmachine.analytics.internal.util

import android.database.sqlite.SQLiteDatabase

/** `keyword (?,?,...)` with one placeholder per item, or null when the list is null. */
fun buildInClause(list: List<String>?, keyword: String): String? {
    // An empty list gives "keyword ()", which SQLite may reject; null means no clause at all.
    return if (list != null) "$keyword (${list.joinToString(",") { "?" }})" else null
}

/**
 * Runs [operation] for each chunk of the list, all inside one transaction.
 * With a null list, [operation] is called once with null and no transaction is opened.
 */
fun List<String>?.runInChunks(
    database: SQLiteDatabase,
    chunkSize: Int = 100,
    operation: (chunk: List<String>?) -> Unit
) {
    // Null lets the operation run once without a filter and outside any transaction.
    if (this == null) {
        operation(null)
        return
    }

    // One transaction across all chunks, so chunks of 100 placeholders each commit or roll back
    // together; an exception skips setTransactionSuccessful and rolls back.
    database.beginTransaction()
    try {
        chunked(chunkSize).forEach { chunk ->
            operation(chunk)
        }
        database.setTransactionSuccessful()
    } finally {
        database.endTransaction()
    }
}

/** Returns the list as an array, or null when the list itself is null. */
fun List<String>?.toStringArray(): Array<String>? = this?.toTypedArray()
