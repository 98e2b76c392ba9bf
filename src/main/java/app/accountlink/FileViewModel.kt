package app.accountlink

import android.os.Environment
import android.text.format.Formatter
import app.dispatch3.MediaAdapterFactory
import app.live.ui.FileLoader
import app.live.ui.LoadFileState
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.VideoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Exposes its file repository to the video delete and rename flows, and reads the Saved page's
 * videos.
 */
class FileViewModel(
    application: Application,
    internal val fileRepository: MediaAdapterFactory,
) : AppViewModel(application) {

    /** The files of each folder read so far; a new read of a folder replaces its files. */
    private val filesByFolder = LinkedHashMap<String, List<VideoFile>>()

    /** The videos of every folder read so far, newest first. */
    val loadFilesState = MutableStateFlow<LoadFileState>(LoadFileState.Idle)

    /** Reads the [fileType] files of [folderName] in the app's movies folder and publishes them with the other folders'. */
    suspend fun loadFiles(fileType: Int, folderName: String) {
        val context = fileRepository.context
        val files = withContext(Dispatchers.IO) {
            val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir, folderName)
            val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
            (dir.listFiles() ?: emptyArray()).filter {
                it.isFile && (fileType != FileLoader.VIDEO || it.extension.lowercase() in FileLoader.VIDEO_EXTENSIONS)
            }.map { file ->
                VideoFile(
                    file.lastModified(), file.name, file.absolutePath, null, file,
                    dateFormat.format(Date(file.lastModified())), Formatter.formatShortFileSize(context, file.length()),
                    file.lastModified(),
                )
            }
        }
        filesByFolder[folderName] = files
        loadFilesState.value = LoadFileState.LoadCompletedState(
            ArrayList(filesByFolder.values.flatten().sortedByDescending { it.modifiedAtMs }),
        )
    }
}
