// Stand-ins for media3's binary-search seeker pieces under the names the merged callbacks use (media3's
// BinarySearchSeeker.TimestampSearchResult has no public constructor): a seeker's search over an input window for a target
// timestamp, and its result (type 0 target found, -1 overestimated, -2 underestimated, -3 none), with the timestamp
// and byte position the next search starts from.
package app.extraction

import androidx.media3.extractor.ExtractorInput

class SeekSearchResult(val type: Int, val timestampToUpdate: Long, val bytePositionToUpdate: Long) {
    companion object {
        @JvmField
        val NO_RESULT = SeekSearchResult(-3, -9223372036854775807L, -1L)
    }
}

interface PositionSearcher {
    fun search(input: ExtractorInput, targetTimestamp: Long): SeekSearchResult

    fun onSeekFinished() {}
}
