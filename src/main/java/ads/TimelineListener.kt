package ads

/** Told by the shorts timeline how the trim window moves under the finger and where it ends up. */
interface TimelineListener {
    fun onWindowDragged(startMs: Long, endMs: Long)

    fun onWindowChanged(startMs: Long, endMs: Long)
}
