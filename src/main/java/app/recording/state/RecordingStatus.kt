package app.recording.state

/** Where a recorded part stands: being written, being published, or finished (no longer active). */
enum class RecordingStatus { STARTED, PUBLISHING, FINISHED }
