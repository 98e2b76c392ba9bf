/*
 * Builds an EnumEntries view of DayOfWeek once, at class load.
 */
package app.profile;

import java.time.DayOfWeek;

public abstract class WeekdayList {
    public static final kotlin.enums.EnumEntries<DayOfWeek> weekdays = kotlin.enums.EnumEntriesKt.enumEntries(DayOfWeek.values());
}
