package app.dashboard

/**
 * How chat shows on the live: off, compact on the screen, or in a window. key is the value stored
 * under the "chat_on_screen" preference ("off" as the chat window's close writes it).
 */
enum class ChatMode(val key: String) {
    OFF("off"),
    COMPACT("on_screen"),
    WINDOW("window"),
}
