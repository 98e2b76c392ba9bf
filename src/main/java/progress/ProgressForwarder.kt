package progress

/** Hands a flow's progress values on to its [sink] (ads.EventCollector kind 1; no first-commit file builds one). */
class ProgressForwarder(val sink: Sink) {
    fun interface Sink {
        fun setProgress(progress: Float)
    }
}
