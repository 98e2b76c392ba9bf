/*
 * Immutable value pairing a recording part with its duration in ms and its highlights.
 */
package app.items

import app.recording.state.RecordingPart

internal data class PartMoments(val key: RecordingPart, val durationMs: Long, val highlights: List<Any>)
