// Stand-in for the Moloco SDK's metrics database under its compiled name (com.moloco.sdk.acm.db.h_2), whose
// clean-up app.cache.CallableTask (kind 3) runs: the Room database (a) and the statement that empties its events
// table (d: j takes it, s hands it back), through the served Room runtime.
package com.moloco.sdk.acm.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class h_2 {
    public final RoomDatabase a;
    public final Statement d;

    public h_2(RoomDatabase database, SharedSQLiteStatement deleteAll) {
        this.a = database;
        this.d = new Statement(deleteAll);
    }

    public static final class Statement {
        private final SharedSQLiteStatement statement;

        Statement(SharedSQLiteStatement statement) {
            this.statement = statement;
        }

        public SupportSQLiteStatement j() {
            return statement.acquire();
        }

        public void s(SupportSQLiteStatement taken) {
            statement.release(taken);
        }
    }
}
