package app.blur

/** Told when the user drags the frame timeline's playhead: start, each move, and the end position. */
interface SeekListener {
    fun onSeekStart()
    fun onSeeking(positionMs: Long)
    fun onSeekEnd(positionMs: Long)
}
