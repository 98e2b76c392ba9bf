// Stand-in for Room's invalidation tracker under short names (its database lock, cleanup statement, pending flag and
// observer map are internal to androidx.room): what app.tasks3.SwitchableRunnable's kind 9 (the tracker's refresh)
// reads, over the real androidx.sqlite database.
package app.db

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

class DatabaseHolder(@JvmField val database: TrackedDatabase) {
    @JvmField var cleanupStatement: SupportSQLiteStatement? = null
    @JvmField val pendingRefresh = AtomicBoolean(false)
    @JvmField val observerMap = LinkedHashMap<Any, DatabaseObserver>()

    /** Whether the database is open, so the log can be read. */
    fun ensureInitialization(): Boolean = database.getOpenHelper().getWritableDatabase().isOpen
}

class TrackedDatabase(private val openHelper: SupportSQLiteOpenHelper) {
    @JvmField val readWriteLock = ReentrantReadWriteLock()

    /** The open helper, read as Room's Java code reads it. */
    class OpenHelper(private val helper: SupportSQLiteOpenHelper) {
        fun getWritableDatabase(): SupportSQLiteDatabase = helper.writableDatabase
    }

    fun getOpenHelper() = OpenHelper(openHelper)

    fun query(query: SupportSQLiteQuery): Cursor = openHelper.writableDatabase.query(query)
}

interface DatabaseObserver {
    fun onTablesInvalidated(tables: Set<Int>)
}
