package ads

import app.live.ui2.DrawStroke
import app.live.ui2.DrawingView

/**
 * Instances come only from the two public constructors; mode 0 applies a voice take to a draft
 * spec and mode 1 tests whether a stroke has expired.
 */
class ClipLambda private constructor(
    private val mode: Int,
    private val now: Long,
    private val source: Any,
) : (Any?) -> Any?
{
    constructor(source: VoiceRecorder.Take, now: Long) : this(0, now, source) // mode take
    constructor(now: Long, source: DrawingView) : this(1, now, source) // mode stroke

    override fun invoke(p1: Any?): Any? = when (mode) {
        // The editor's voice take: its role is shortsedit.VoiceTakeUpdate.
        0 -> shortsedit.VoiceTakeUpdate(source as VoiceRecorder.Take, now).invoke(p1 as ShortsEditSpec)
        else -> {
            // A stroke has expired once its last timestamp lies at least the view's hold time in the past.
            val view = source as DrawingView
            val stroke = p1 as DrawStroke
            val last = stroke.timestamp
            // A zero timestamp means the stroke never expires.
            last != 0L && now - last >= view.fadeHoldMs
        }
    }
}
