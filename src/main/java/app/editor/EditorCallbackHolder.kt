package app.editor

import ads.TimelineListener
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The shorts editor's timeline listener (the timeline's auto-scroll in ads.DispatchRunnable reaches
 * the editor through [activity]): while the trim window is dragged the length labels follow it;
 * where it is let go becomes the cut, and a playing preview plays on.
 */
class EditorCallbackHolder(@JvmField val activity: ShortsEditorActivity) : TimelineListener {
    override fun onWindowDragged(startMs: Long, endMs: Long) {
        activity.updatePositionLabels(startMs, endMs, 0L)
    }

    override fun onWindowChanged(startMs: Long, endMs: Long) {
        activity.updateTimeline(startMs, endMs, if (activity.player?.playWhenReady == true) startMs else null)
    }
}
