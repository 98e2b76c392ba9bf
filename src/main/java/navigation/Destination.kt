package navigation

/**
 * The places of the home screen that the profile's rows lead to, by the home tab that shows them
 * (HomeActivity's tabs: 0 home, 1 videos, 2 discover, 3 settings, 4 profile).
 */
enum class Destination(val tab: Int) {
    LIVE(0),
    SETTINGS(3),
    ACCOUNTS(0),
    PROFILE_GOALS(4),
    PROFILE_HISTORY(4),
    // The profile's click handler's places (ProfileClickListener names them as NavDestination).
    HOME(0),
    SHORTS(1),
    LOCAL_VIDEOS(1),
    SCHEDULE(0),
    DISCOVER_MINE(2),
}
