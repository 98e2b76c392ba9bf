// Stand-ins for a video export's copy step (a media3-transformer-like export under other names; no registry
// serves it) that ad.view.CallbackAdapter's future callback ends: the task keeps the outcome.
package export

class ExportError(cause: Exception) : Exception(cause) {
    companion object {
        @JvmStatic
        fun fromException(cause: Exception): ExportError = ExportError(cause)
    }
}

class ExportTask {
    @JvmField
    var error: ExportError? = null

    @JvmField
    var copied = false

    companion object {
        @JvmStatic
        fun onCopyFailed(task: ExportTask, error: ExportError) {
            task.error = error
        }

        @JvmStatic
        fun onCopySucceeded(task: ExportTask) {
            task.copied = true
        }
    }
}
