package shortsedit

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The shorts editor's one background thread; [cleanUp] deletes the temporary files it made. */
class BackgroundWorker(private val tempDir: File) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun cleanUp() {
        tempDir.listFiles()?.forEach { it.delete() }
    }
}
