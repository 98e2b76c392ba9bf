package app.profile

/**
 * What a share card shows (the live detail sheet's and the profile's stats card): a title, the account's name, initial
 * and picture, the numbers as (value, label) pairs, a line under them and a footer.
 */
data class ActionPayload(
    val title: String,
    val displayName: String,
    val initial: String?,
    val avatarUrl: String?,
    val stats: List<Pair<String, String>>,
    val streakText: String?,
    val linkedPlatforms: String?,
)
