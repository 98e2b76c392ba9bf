/*
 * Wraps a rejected CacheEntry as one ScheduleResult outcome.
 */
package app.schedule

data class Rejected(val rejection: CacheEntry) : ScheduleResult
