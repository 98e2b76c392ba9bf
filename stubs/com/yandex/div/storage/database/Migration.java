// Stand-in for Yandex Div's storage migration interface (div-storage isn't in the offline repository): the member storage.StorageMigration implements.
package com.yandex.div.storage.database;

public interface Migration {
    void migrate(DatabaseOpenHelper.Database database);
}
