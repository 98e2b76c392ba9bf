/*
 * Log tag for constraint tracking, built with WorkManager's tag prefix.
 */
package work

import androidx.work.Logger

@JvmField
val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
