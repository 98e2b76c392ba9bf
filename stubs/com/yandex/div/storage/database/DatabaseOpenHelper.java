// Stand-in for Yandex Div's storage database helper (div-storage isn't in the offline repository): only the database type storage.StorageMigration is handed.
package com.yandex.div.storage.database;

public interface DatabaseOpenHelper {
    interface Database {
    }
}
