package app.profile;

import java.time.DayOfWeek;

/**
 * Entry list over all DayOfWeek values, Monday to Sunday.
 */
public abstract class DayOfWeekEntries {
    public static final enums.EntryList daysOfWeek = com.facebook.appevents.i_2.R(DayOfWeek.values());
}
