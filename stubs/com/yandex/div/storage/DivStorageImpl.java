// Stand-in for Yandex Div's storage under its compiled member name (div-storage isn't in the offline repository): the migration step storage.StorageMigration runs; no Div storage exists here.
package com.yandex.div.storage;

import com.yandex.div.storage.database.DatabaseOpenHelper;

public final class DivStorageImpl {
    public static void c(DatabaseOpenHelper.Database database) {
    }
}
