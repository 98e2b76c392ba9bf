// Stand-in for the Moloco SDK's database helper under its compiled name (the SDK can't be had): the work
// database it reads and its kind.
package com.moloco.sdk.acm.db;

public final class e_2 {
    public final Object a;
    public final int b;

    public e_2(Object database, int kind) {
        this.a = database;
        this.b = kind;
    }

    /** The insertion adapter of the work database's preferences (kind 0). */
    public e_2(Object database) {
        this(database, 0);
    }

    /** Inserts or replaces one preference row. */
    public void y(androidx.work.impl.model.Preference entry) {
        ((androidx.work.impl.WorkDatabase) a).preferenceDao().insertPreference(entry);
    }
}
