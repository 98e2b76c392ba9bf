package app.dashboard

/**
 * The tools of the live dashboard (one tile each, DashboardUi.createToolTile); [key] is the name a
 * tool is stored under in the "quick_pins" preference.
 */
enum class ChatActionRequest(val key: String) {
    MIC("mic"),
    CAMERA("camera"),
    CHAT("chat"),
    OVERLAYS("overlays"),
    MUSIC("music"),
    VOICE("voice"),
    TEXT("text"),
    IMAGE("image"),
    MARK("mark"),
    SHARE("share"),
    BREAK("break"),
    HEALTH("health"),
    SETTINGS("settings");

    companion object {
        /** Every tool, in declaration order. */
        val all: List<ChatActionRequest> = entries.toList()
    }
}
