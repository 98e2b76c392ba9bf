package app.discover4

/** The games a gaming channel can name ([code] is stored in its `game` field); OTHER is any other game. */
enum class Level(val code: String, val label: String) {
    FORTNITE("fortnite", "Fortnite"),
    MINECRAFT("minecraft", "Minecraft"),
    GTA("gta", "GTA V"),
    VALORANT("valorant", "Valorant"),
    LEAGUE("league_of_legends", "League of Legends"),
    COD("call_of_duty", "Call of Duty"),
    ROBLOX("roblox", "Roblox"),
    OTHER("other", "Other");

    /** The game a filter sets: the code itself. */
    val game: String get() = code
}
