/*
 * Wraps a DataResult.Error as one ScheduleResult outcome.
 */
package app.schedule

import com.dalnetix.lily.live.model.DataResult

data class Failed(val error: DataResult.Error) : ScheduleResult
