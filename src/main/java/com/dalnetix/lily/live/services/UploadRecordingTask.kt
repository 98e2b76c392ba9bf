/*
 * Compresses the selected file and asks the service's live repository to create a broadcast. The
 * text of the title and description fields and the string held in the shared reference are passed
 * along with the file.
 */
package com.dalnetix.lily.live.services

import android.widget.EditText
import com.dalnetix.lily.live.model.PageFbAccount
import id.zelory.compressor.Compressor
import app.effects.ValueMapper
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

class UploadRecordingTask(private val service: AccountRepository, private val titleField: EditText, private val descriptionField: EditText, private val fileRef: Ref.ObjectRef<String>,) {

    suspend fun uploadRecording() {
        var file: File? = null
        try {
            val selectedFile = service.selectedFile
            // A null selectedFile throws here and is caught like a compression failure, so file
            // stays null.
            file = Compressor.compress(service, selectedFile!!, compressionPatch = ValueMapper(22))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of going on to create a
            // broadcast.
            throw e
        } catch (e: Exception) {
            // Schlägt die Komprimierung fehl, wird ohne Datei fortgefahren.
        }
        // The fields are read after compression finishes, so edits made in the meantime are
        // included.
        service.liveRepository().createBroadcast(titleField.text.toString(), descriptionField.text.toString(), fileRef.element, service, file)
    }

    // Liest nur die Eingaben aus; eine Sendung wird hier nicht erstellt.
    suspend fun prepareBroadcast() {
        val attempt = try {
            Compressor.compress(
                service,
                service.selectedFile!!, compressionPatch = ValueMapper(23)
            )
        } catch (e: Exception) {
            null
        }
        val repository = service.liveRepository()
        val title = titleField.text.toString()
        val description = descriptionField.text.toString()
        val selection = fileRef.element
        val account: PageFbAccount? = service.liveRepository().pageAccount
        account?.isMe()
    }
}
