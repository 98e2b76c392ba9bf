package covers

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.CameraOverlayBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The game live set-up's cover row: picks an image, copies it into the app's game_live_cover folder and shows it.
 * [coverPathProvider] reads the look's cover path and [onCoverChanged] writes it.
 */
class CoverPicker(
    val activity: GarvaVexSetupActivity,
    val coverPathProvider: () -> String?,
    val onCoverChanged: (String?) -> Any?,
) {
    /** The row's views (coverAction, coverBox, coverEmpty, coverHint, coverImage, coverRemove), set by the screen. */
    var row: CameraOverlayBinding? = null

    // AndroidX requires the launcher to be registered before the activity reaches STARTED, so
    // this object must be built while the activity is being created.
    val launcher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) importCover(uri) }

    /**
     * runCatching catches any failure to launch the picker, for example when no app can pick
     * images, and shows a toast instead.
     */
    fun pickCover() {
        val result = runCatching { launcher.launch("image/*") }
        if (result.exceptionOrNull() != null) {
            Toast.makeText(activity, R.string.sched_err_cover, Toast.LENGTH_SHORT).show()
        }
    }

    /** Copies the picked image into the cover folder (the earlier copy there is deleted), then shows it. */
    fun importCover(uri: Uri) {
        activity.lifecycleScope.launch {
            val folder = File(activity.filesDir, "game_live_cover")
            val previous = coverPathProvider.invoke()
            val copied = withContext(Dispatchers.IO) {
                runCatching {
                    folder.mkdirs()
                    val target = File(folder, "cover_" + System.currentTimeMillis() + ".jpg")
                    val input = activity.contentResolver.openInputStream(uri) ?: throw IllegalStateException("no stream")
                    input.use { stream -> target.outputStream().use { stream.copyTo(it) } }
                    previous?.let { File(it) }?.takeIf { it.parentFile?.absolutePath == folder.absolutePath }?.delete()
                    target.absolutePath
                }.getOrNull()
            }
            if (copied == null) {
                Toast.makeText(activity, R.string.sched_err_cover, Toast.LENGTH_SHORT).show()
                return@launch
            }
            onCoverChanged.invoke(copied)
            refresh()
        }
    }

    /**
     * Nothing happens while no row is set. A path that is null, blank or not a regular file
     * counts as no cover.
     */
    fun refresh() {
        val cover = row ?: return
        var path = coverPathProvider.invoke()
        if (path == null || path.isBlank() || !File(path).isFile) {
            path = null
        }
        val label = cover.imageFive as android.widget.TextView
        val image = cover.imageSix as android.widget.ImageView
        cover.imageOne.visibility = if (path == null) View.VISIBLE else View.GONE
        cover.imageTwo.visibility = if (path != null) View.VISIBLE else View.GONE
        label.setText(if (path == null) R.string.sched_cover_add else R.string.game_live_setup_change)
        cover.imageThree.contentDescription = label.text
        if (path != null) {
            val file = File(path)
            // The file's modification time is part of the cache key, so a file replaced at the
            // same path loads again.
            Glide.with(activity).load(file).signature(ObjectKey(file.lastModified())).centerCrop().into(image)
            return
        }
        // With no cover, the pending load is cancelled and the image is cleared.
        Glide.with(activity).clear(image)
        image.setImageDrawable(null)
    }
}
