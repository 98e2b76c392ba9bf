/*
 * Renames one video to newName and reports the outcome to a flow collector as a DataResult:
 * Success(true) when it was renamed, Success(false) when it was not, and Error when an exception
 * is caught. Before Android R it renames the java.io.File within its own folder and always gives
 * it an .mp4 extension. From R on it passes newName unchanged to ContentTask.renameContent with a
 * content Uri.
 */
package app.accountlink

import android.net.Uri
import android.os.Build
import app.ads.tasks.ContentTask
import app.launcher.ActivityLauncher
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoFile
import com.moloco.sdk.internal.publisher.h0_2
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class RenameVideoFlow(
    private val videoFile: VideoFile,
    private val viewModel: FileViewModel,
    private val contentResolver: ActivityLauncher,
    private val newName: CharSequence,
) {

    suspend fun run(flowCollector: FlowCollector<DataResult<Boolean?>>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val file = videoFile.file
            // newName is taken without an extension: "clip" becomes "clip.mp4", whatever the
            // file's current extension is.
            val newFileName = "$newName.mp4"
            // Renaming to the current name succeeds; an existing target file is never overwritten
            val renamed = file != null && file.exists() && newName.isNotBlank() &&
                (newFileName == file.name ||
                    File(file.parent + File.separator + newFileName).let { target ->
                        !target.exists() && file.renameTo(target)
                    })
            if (renamed) {
                flowCollector.emit(DataResult.Success(true))
            } else {
                flowCollector.emit(DataResult.Success(false))
            }
        } else {
            // If contentUri() throws, the run ends with that Error before any rename is tried.
            val contentUri: Uri? = try {
                videoFile.contentUri()
            } catch (e: Exception) {
                flowCollector.emit(
                    DataResult.Error(e.message, e)
                )
                return
            }
            try {
                val content = ContentTask().also { it.application = viewModel.getApplication() }
                // With no content Uri, one is built by h0_2.O from the File; the name is passed as
                // given, with no .mp4 added.
                val renamed = content.renameContent(
                    contentResolver,
                    contentUri ?: h0_2.O(videoFile.file, viewModel.getApplication<Application>()),
                    newName.toString()
                )
                if (renamed) {
                    flowCollector.emit(DataResult.Success(true))
                } else {
                    flowCollector.emit(DataResult.Success(false))
                }
            } catch (e: Exception) {
                flowCollector.emit(DataResult.Error(e.message, e))
            }
        }
    }

}
