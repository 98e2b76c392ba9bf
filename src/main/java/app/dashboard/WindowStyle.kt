package app.dashboard

/**
 * The look of the floating chat window: key is the value stored under the "chat_window_glass"
 * preference, background the window's fill (see-through glass, clear, or solid).
 */
enum class WindowStyle(val key: String, val background: Int) {
    GLASS("glass", 0x66000000),
    CLEAR("clear", 0x00000000),
    SOLID("solid", 0xFF111111.toInt()),
}
