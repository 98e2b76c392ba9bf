package app.webvtt

import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.webvtt.WebvttCueInfo

/**
 * The cues of one WebVTT document, by time (media3's WebvttSubtitle, package-private there): cues without a line
 * are stacked from the bottom in order of their start.
 */
class VttSubtitle(cueInfos: List<WebvttCueInfo>) : Subtitle {
    private val cueInfos = ArrayList(cueInfos)
    private val cueTimesUs = LongArray(2 * cueInfos.size)
    private val sortedCueTimesUs: LongArray

    init {
        for ((index, cueInfo) in cueInfos.withIndex()) {
            cueTimesUs[index * 2] = cueInfo.startTimeUs
            cueTimesUs[index * 2 + 1] = cueInfo.endTimeUs
        }
        sortedCueTimesUs = cueTimesUs.copyOf()
        sortedCueTimesUs.sort()
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val index = Util.binarySearchCeil(sortedCueTimesUs, timeUs, false, false)
        return if (index < sortedCueTimesUs.size) index else C.INDEX_UNSET
    }

    override fun getEventTimeCount(): Int = sortedCueTimesUs.size

    override fun getEventTime(index: Int): Long = sortedCueTimesUs[index]

    override fun getCues(timeUs: Long): List<Cue> {
        val currentCues = ArrayList<Cue>()
        val cuesWithUnsetLine = ArrayList<WebvttCueInfo>()
        for (i in cueInfos.indices) {
            if (cueTimesUs[i * 2] <= timeUs && timeUs < cueTimesUs[i * 2 + 1]) {
                val cueInfo = cueInfos[i]
                if (cueInfo.cue.line == Cue.DIMEN_UNSET) cuesWithUnsetLine.add(cueInfo) else currentCues.add(cueInfo.cue)
            }
        }
        cuesWithUnsetLine.sortBy { it.startTimeUs }
        for ((i, cueInfo) in cuesWithUnsetLine.withIndex()) {
            currentCues.add(cueInfo.cue.buildUpon().setLine((-1 - i).toFloat(), Cue.LINE_TYPE_NUMBER).build())
        }
        return currentCues
    }
}
