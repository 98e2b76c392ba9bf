/*
 * Deletes one video and reports the outcome to a flow collector as a DataResult: Success(true)
 * when it was deleted, Success(false) when it was not, and Error when an exception is caught.
 * Before Android R it works on the java.io.File directly. From R on it resolves a content Uri and
 * hands the delete to a ContentTask that is given the view model's Application.
 */
package app.accountlink

import android.net.Uri
import android.os.Build
import app.ads.tasks.ContentTask
import app.files.FileUtils
import app.launcher.ActivityLauncher
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoFile
import com.moloco.sdk.internal.publisher.h0_2
import kotlinx.coroutines.flow.FlowCollector

class DeleteVideoFlow(
    private val videoFile: VideoFile,
    private val viewModel: FileViewModel,
    private val contentResolver: ActivityLauncher,
) {

    suspend fun run(flowCollector: FlowCollector<DataResult<Boolean?>>) {
        val file = videoFile.file
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // A missing file counts as deleted; a directory is removed recursively
            val deleted = when {
                // A VideoFile without a File cannot be deleted on this path and reports false.
                file == null -> false
                file.isDirectory -> FileUtils.deleteDirectory(file)
                else -> !file.exists() || (file.isFile && file.delete())
            }
            if (deleted) {
                flowCollector.emit(DataResult.Success(true))
            } else {
                flowCollector.emit(DataResult.Success(false))
            }
        } else {
            // If contentUri() throws, the error is emitted and run returns without trying the
            // fallback Uri.
            val contentUri: Uri? = try {
                videoFile.contentUri()
            } catch (e: Exception) {
                flowCollector.emit(
                    DataResult.Error(e.message, e)
                )
                return
            }
            try {
                // A null content Uri falls back to h0_2.O, built from the File and the
                // Application.
                val uri = contentUri ?: h0_2.O(file, viewModel.getApplication<Application>())
                val content = ContentTask()
                content.application = viewModel.getApplication<Application>()
                if (content.deleteContent(contentResolver, uri)) {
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
