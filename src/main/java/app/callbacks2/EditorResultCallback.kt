/*
 * Handles the activity results the video editor receives, with mode picking the handler: 0 takes a
 * permission grant as a Boolean, 1 loads a picked video, 2 decodes a picked image into the logo
 * overlay, and any other mode hands the picked URI to a coroutine. A null URI, as when the picker
 * is closed, does nothing.
 */
package app.callbacks2

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import coroutines.CoroutineLauncher
import androidx.activity.result.ActivityResultCallback

/**
 * Activity result callbacks for [VideoEditSimpleActivity]; [mode] selects which one runs.
 */
class EditorResultCallback(
    val activity: VideoEditSimpleActivity,
    val mode: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        when (mode) {
            // A denial only shows a toast.
            0 -> if (o as Boolean) {
                activity.resumePlayback()
            } else {
                Toast.makeText(activity, R.string.shorts_voice_permission, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                val uri = o as Uri?
                if (uri != null) {
                    activity.videoUri = uri
                    activity.updateToolTitle()
                    activity.initEditor()
                }
            }

            2 -> {
                val uri = o as Uri?
                if (uri != null) {
                    // The three logo fields are saved first, so a failed open or decode restores
                    // the previous logo instead of leaving it half replaced.
                    val prevSource = activity.logoSourceBitmap
                    val prevCircle = activity.logoCircle
                    val prevLogo = activity.logoBitmap
                    try {
                        // use closes the stream even when decoding throws.
                        val bmp = activity.getContentResolver().openInputStream(uri).use {
                            BitmapFactory.decodeStream(it)
                        }
                        activity.logoSourceBitmap = bmp
                        activity.logoCircle = false
                        activity.logoBitmap = bmp
                        activity.refreshImageOverlay()
                        activity.refreshEffectChips()
                        // The tool panel is rebuilt only while the logo tool is open, so other
                        // panels are left alone.
                        if (activity.currentTool == "logo") activity.rebuildToolPanel()
                    } catch (_: Exception) {
                        activity.logoSourceBitmap = prevSource
                        activity.logoCircle = prevCircle
                        activity.logoBitmap = prevLogo
                        Toast.makeText(activity, R.string.overlay_image_load_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            else -> {
                val uri = o as Uri?
                if (uri != null) {
                    CoroutineLauncher.launch(activity.lifecycleScope, null, null, BubbleLayer(activity, uri, null, 0), 3)
                }
            }
        }
    }
}
