package shortsedit

import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import java.io.File

/** Hands the end of an export of the short into [file] to the editor. */
@UnstableApi
class ExportListener(
    private val activity: ShortsEditorActivity,
    private val file: File,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        activity.exporting = false
        activity.transformer = null
        activity.onExportFinished(file.path, null)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        activity.exporting = false
        activity.transformer = null
        activity.onExportFinished(null, exportException)
    }
}
