package a80

import android.content.Context
import java.util.Calendar
import java.util.TimeZone

/** The user's usual time for scheduled lives, the schedule form's default for its quick picks. */
object ReminderAlarms {
    /** Keeps the hour and minute of [startMs] in [zone] as the usual time ("usual_hour", "usual_minute"). */
    @JvmStatic
    fun scheduleAtZone(context: Context, startMs: Long, zone: TimeZone) {
        val calendar = Calendar.getInstance(zone).apply { timeInMillis = startMs }
        context.applicationContext.getSharedPreferences("scheduled_broadcasts_prefs", Context.MODE_PRIVATE)
            .edit()
            .putInt("usual_hour", calendar.get(Calendar.HOUR_OF_DAY))
            .putInt("usual_minute", calendar.get(Calendar.MINUTE))
            .apply()
    }
}
