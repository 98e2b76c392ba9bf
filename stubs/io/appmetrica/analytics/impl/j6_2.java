// Stand-in for an AppMetrica SDK internal interface under its compiled name (no registry serves the SDK): a check
// run on an SQLite database.
package io.appmetrica.analytics.impl;

import android.database.sqlite.SQLiteDatabase;

public interface j6_2 {
    boolean a(SQLiteDatabase db);
}
