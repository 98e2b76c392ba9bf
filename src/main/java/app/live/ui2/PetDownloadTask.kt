package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import java.io.File
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The pet picked in the camera live's effects panel (CameraLiveAction kind 1): its picture at [url] is saved once as
 * [fileName] in the app's pets folder under its [key] and becomes the screen's picked pet (its sign can then be
 * written); a download that fails picks none.
 */
class PetDownloadTask(
    private val key: String,
    private val fileName: String,
    private val activity: CameraLiveActivity,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        scope.launch {
            val file = withContext(Dispatchers.IO) {
                runCatching {
                    val target = File(File(activity.filesDir, "pets/$key"), fileName.ifEmpty { "pet" })
                    if (!target.exists()) {
                        target.parentFile?.mkdirs()
                        val part = File(target.path + ".part")
                        URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                        if (!part.renameTo(target)) error("could not save ${target.name}")
                    }
                    target
                }.getOrNull()
            }
            if (file != null) activity.pickedPet = file
        }
        return Unit
    }
}
