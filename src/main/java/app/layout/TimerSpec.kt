package app.layout

import java.time.MonthDay

/** Timer layer showing the value bound to [bind], optionally up to [until]. */
public data class TimerSpec(
    private val index: Int,
    val bind: String,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate?,
    val style: TextStyle,
    val wallClock: Boolean = false,
    val until: MonthDay? = null,
    val part: TimerUnit? = null,
) : Layer {
    override fun getIndex() = index

    /**
     * Labels itself Timer rather than TimerSpec; until and part print as null when unset.
     */
    override fun toString(): String =
        "Timer(index=$index, bind=$bind, x=$x, y=$y, w=$w, style=$style, wallClock=$wallClock, " +
            "until=$until, part=$part)"
}
