package app.streak

/**
 * The profile's milestones and their targets: lives, whole hours live, peak viewers, streak days;
 * the one-time ones have a target of 1.
 */
enum class MilestoneType(val target: Long) {
    FIRST_LIVE(1),
    LIVES_10(10),
    LIVES_50(50),
    LIVES_100(100),
    HOURS_10(10),
    HOURS_50(50),
    HOURS_100(100),
    VIEWERS_100(100),
    VIEWERS_500(500),
    STREAK_7(7),
    STREAK_30(30),
    FIRST_SHORT(1),
    FIRST_DISCOVER_SHARE(1),
    FIRST_MULTISTREAM(1),
}
