package ads

import android.graphics.Bitmap
import android.view.PixelCopy
import androidx.core.view.isVisible
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

// Shows the copied frame when the copy succeeded, then prepares the player either way.
class FreezeFrameCopyListener(
    private val activity: ShortsEditorActivity,
    private val frame: Bitmap,
    private val restart: Boolean,
) : PixelCopy.OnPixelCopyFinishedListener
{
    // A failed copy leaves the freeze frame hidden, but the player is still prepared so playback
    // is not blocked.
    override fun onPixelCopyFinished(result: Int) {
                if (result == PixelCopy.SUCCESS) {
            activity.binding.ivFreezeFrame.setImageBitmap(frame)
            activity.binding.ivFreezeFrame.isVisible = true
        }
        activity.preparePlayer(restart)
    }
}
