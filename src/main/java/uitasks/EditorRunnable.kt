package uitasks

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import shortsedit.BackgroundWorker

/** Small jobs of the shorts editor posted as Runnables; [kind] picks one (1: hide the frozen frame, 2: the worker's clean-up). */
class EditorRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as ShortsEditorActivity).hideFreezeFrame()
            else -> (target as BackgroundWorker).cleanUp()
        }
    }
}
