package app.profile;

import java.time.DayOfWeek;

/**
 * Entry list over all DayOfWeek values, Monday to Sunday.
 */
public abstract class WeekdayList {
    public static final enums.EntryList weekdays = com.facebook.appevents.i_2.R(DayOfWeek.values());
}
