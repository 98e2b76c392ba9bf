// Stand-in for AndroidX DataStore's file helper (androidx.datastore.DataStoreFile, under a short package;
// the datastore library is not in the build): the file a data store of that name keeps, under the app's
// files folder in datastore/, as the library places it.
package storage

import android.content.Context
import java.io.File

object DataStoreFiles {
    @JvmStatic
    fun dataStoreFile(context: Context, fileName: String): File =
        File(context.applicationContext.filesDir, "datastore/$fileName")
}
