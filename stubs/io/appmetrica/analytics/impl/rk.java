// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): its database check,
// here whether the database is open.
package io.appmetrica.analytics.impl;

import android.database.sqlite.SQLiteDatabase;

public final class rk {
    private rk() {
    }

    public static boolean a(SQLiteDatabase db) {
        return db.isOpen();
    }
}
