package app.dashboard

/** A dashboard tool tile's state colour: [accent] tints its icon and state line, [background] fills it. */
enum class Tone(val accent: Int, val background: Int) {
    OFF(0xFFB1A6B8.toInt(), 0xFF221C28.toInt()),
    ON(0xFFFFB27A.toInt(), 0x26FF6A00),
    // The break scene covering the stream.
    COVER(0xFF7FD4FF.toInt(), 0x2640B4FF),
}
