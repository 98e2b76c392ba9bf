package shortsedit

import android.view.SurfaceHolder
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/** Hides the frozen frame once the preview's surface is gone, so no stale frame stays over it. */
class SurfaceCallback(private val activity: ShortsEditorActivity) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) = Unit

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.hideFreezeFrame()
    }
}
