package app.garvavex

import android.graphics.Bitmap
import android.graphics.Canvas
import app.drawing.FrameKind
import app.layout.ComponentInstance
import app.layout.ComponentTemplate
import app.scene.ThemeKit
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

/** The layout editor's coroutines: loading the kit and its saved layout, and rendering the preview. */
object LayoutEditorTasks {

    /**
     * Reads the kit's saved overrides for the orientation and builds its components and background
     * ([LayoutPreviewCoroutine]), then shows them. After a recreation ([restored]) the overrides the
     * activity restored stay. A kit that cannot be found closes the editor.
     */
    fun load(activity: GameLayoutEditorActivity, restored: Boolean, aspectRatio: Float): suspend CoroutineScope.() -> Unit = {
        val prefs = activity.settingsLazy.value as LayoutPrefs
        val saved = withContext(Dispatchers.IO) { prefs.overridesFor(activity.currentLayoutId(), activity.isLandscape()) }
        @Suppress("UNCHECKED_CAST")
        val preview = withContext(
            Dispatchers.Default,
            LayoutPreviewCoroutine(activity, aspectRatio, null) as suspend CoroutineScope.() -> Triple<ThemeKit, ArrayList<*>, Bitmap>?,
        )
        if (preview == null) {
            activity.finish()
        } else {
            @Suppress("UNCHECKED_CAST")
            activity.entries = preview.second as List<Pair<ComponentInstance, ComponentTemplate>>
            activity.defaults = saved
            if (!restored) activity.overrides = saved
            activity.capturedBitmap = preview.third
            activity.renderList()
            activity.editView.invalidate()
            activity.renderPreview()
        }
    }

    /**
     * Draws the visible [instances] and the frame over a copy of [background] (1280x720, or
     * 720x1280 in portrait) and shows it in the edit view; a failed render is logged and leaves
     * the last preview.
     */
    fun render(activity: GameLayoutEditorActivity, background: Bitmap, instances: List<ComponentInstance>): suspend CoroutineScope.() -> Unit = {
        val snapshot = withContext(Dispatchers.Default) {
            runCatching {
                // Drawing needs a mutable bitmap; the captured background is never changed.
                val copy = background.copy(Bitmap.Config.ARGB_8888, true)
                (activity.overlayLazy.value as GameSnapshotRenderer).drawItems(
                    Canvas(copy),
                    instances.filterNot { it.hidden },
                    activity.toolbarLazy.value as FrameKind?,
                    if (activity.isLandscape()) 1280 else 720,
                    if (activity.isLandscape()) 720 else 1280,
                )
                copy
            }.onFailure { AppLog.tree.log("layout preview failed", it) }.getOrNull()
        }
        if (snapshot != null) activity.editView.preview = snapshot
    }
}
