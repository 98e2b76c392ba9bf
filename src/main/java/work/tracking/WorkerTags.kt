package work.tracking

import androidx.work.Logger

/**
 * Log tag of the constraint-tracking worker.
 */
object WorkerTags {

    /**
     * The tag gets the WorkManager logger prefix so its lines show up next to the library's own
     * worker logs.
     */
    val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
