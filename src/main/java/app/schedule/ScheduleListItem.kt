package app.schedule

/**
 * 일정과 기억 여부를 함께 담는 목록 아이템.
 */
data class ScheduleListItem(
    val entry: ScheduledBroadcast,
    val isRemembered: Boolean,
)
