/*
 * Exposes the seven DayOfWeek constants as a Kotlin EnumEntries list.
 */
package app.profile;

import java.time.DayOfWeek;

public abstract class DayOfWeekEntries {
    public static final kotlin.enums.EnumEntries<DayOfWeek> daysOfWeek = kotlin.enums.EnumEntriesKt.enumEntries(DayOfWeek.values());
}
