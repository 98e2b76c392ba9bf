package app.schedule

/** The actions of a schedule list row's menu (ScheduleFragment.showRowMenu). */
enum class RowAction {
    EDIT,
    POSTPONE,
    SHARE,
    REMIND,
    UNREMIND,
    DELETE,
}
