package app.recording.state

/**
 * Where a recorded part stands: being written, being published, finished (no longer active), or, once
 * its file was handed to the gallery, ready (published) or failed.
 */
enum class RecordingStatus { STARTED, PUBLISHING, FINISHED, READY, FAILED }
