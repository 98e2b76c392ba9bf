package app.helpers

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.dispatch3.BundleMapper
import app.discover.util.ScheduleStore
import app.discover2.RankTier
import app.lifecycle.CreateUserDocContinuation
import app.util.MiscUtils
import com.dalnetix.lily.live.R
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.common.collect.ImmutableList
import java.io.File
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import logging.LazyLogSupplier
import markup.SpanMarker
import metrics.MetricsEvent
import metrics.MetricsListener
import spans.TrackedSpan
import errors.UnhandledErrorException
import editing.EditBatch
import consumers.SummaryProvider
import paths.Buffer2
import paths.FilePath
import pathing.PathProvider
import extractor.ConstantSeekMap
import extractor.Emitter
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import prefs.ChoiceClickListener

/**
 * Shared implementation of several listener and callback interfaces, plus static helpers for
 * paths, bundles, text spans and rank badges.
 */
class PathFactory(@JvmField val rank: Int) : AdRequestSupplier, MetricsListener,
    CreateUserDocContinuation, OnUserEarnedRewardListener, SummaryProvider, ExtractorOutput,
    ChoiceClickListener {
    /**
     * The three instance slots are public and mutable; getInstance only reads and fills
     * firstInstance.
     */
    companion object {
        @JvmField
        var firstInstance: PathFactory? = null
        @JvmField
        var secondInstance: PathFactory? = null
        @JvmField
        var thirdInstance: PathFactory? = null
        /**
         * Interpolates linearly between the points given by [inputVolumePercentage] (x, sorted
         * ascending) and [outputVolumePercentage] (y), using the magnitude of [x] and giving the
         * result the sign of [x]. Below the first point the curve starts at the origin; beyond the
         * last point the ratio y / x of the last point is applied to [x].
         *
         * @param x the value to map
         * @param inputVolumePercentage the x-axis values of the points
         * @param outputVolumePercentage the y-axis values of the points
         * @return the interpolated y value
         */
        @JvmStatic
        fun interpolateCurve(
            x: Float,
            inputVolumePercentage: FloatArray,
            outputVolumePercentage: FloatArray
        ): Float {
            // The lookup uses the magnitude of x and the sign is put back at the end, so f(-x) ==
            // -f(x). The input x values must be sorted ascending and non-empty; an empty array
            // makes the past-the-end branch read index -1 and throw.
            val xa = abs(x)
            val sign = sign(x)

            // Look up the magnitude of x in the input points
            val i = Arrays.binarySearch(inputVolumePercentage, xa)
            // An exact hit returns the stored y; for x == 0 the sign is 0, so the result is 0
            // whatever y is stored there.
            if (i >= 0) {
                return sign * outputVolumePercentage[i]
            }

            // If not found, binarySearch returns -(insertion point) - 1; gLB is the index of the
            // greatest lower bound
            val gLB = -(i + 1) - 1

            // For x-values past the last point, scale x by the ratio of the last point
            if (gLB >= inputVolumePercentage.size - 1) {
                // Example with x points [10, 50, 100] and y points [5, 40, 100]: x = 200 gives 100
                // / 100 * 200 = 200. The raw x is used, so its sign is already in the result; a
                // last x of 0 yields 0 instead of dividing by zero.
                val lastX = inputVolumePercentage[inputVolumePercentage.size - 1]
                val lastY = outputVolumePercentage[inputVolumePercentage.size - 1]
                return if (lastX == 0f) 0f else lastY / lastX * x
            }

            // Otherwise interpolate
            val x1 = if (gLB == -1) 0f else inputVolumePercentage[gLB]
            // gLB == -1 means the magnitude lies below the first point, so the segment starts at
            // (0, 0).
            val x3 = inputVolumePercentage[gLB + 1]
            val y1 = if (gLB == -1) 0f else outputVolumePercentage[gLB]
            val y3 = outputVolumePercentage[gLB + 1]

            val denom = x3 - x1
            // Example with the same points: x = -30 gives binarySearch -2, gLB 0, segment (10, 5)
            // to (50, 40), factor (30 - 10) / 40 = 0.5, result -(5 + 35 * 0.5) = -22.5. Equal x1
            // and x3 give factor 0 rather than a division by zero, and the clamp keeps the result
            // between y1 and y3.
            val factor = if (x1 == x3) 0f else (xa - x1) / denom
            return sign * (y1 + (y3 - y1) * max(0f, min(1f, factor)))
        }

        @JvmStatic
        fun serializeBundles(limit: Long, list: ImmutableList<*>): ByteArray {
            val mapper = BundleMapper(24)

            val bundles = ArrayList<Bundle>(list.size)
            for (item in list) {
                // Every item must map to a Bundle; any other result throws ClassCastException
                // here.
                val res = mapper.apply(item) as Bundle
                bundles.add(res)
            }

            val bundle = Bundle()
            // The list goes under "c" and the limit under "d"; whoever reads these bytes has to
            // use the same keys.
            val key = "c"
            bundle.putParcelableArrayList(key, bundles)
            val key1 = "d"
            bundle.putLong(key1, limit)

            // The bytes are taken with marshall() before recycle(), because the parcel must not be
            // used once it is back in the pool.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val data = parcel.marshall()
            parcel.recycle()
            return data
        }

        @JvmStatic
        fun toPath(string: String): FilePath {
            val separator = PathProvider.separatorBytes
            // The string is written as UTF-8 into a fresh buffer, which is then handed to
            // PathProvider.toPath.
            val buffer = Buffer2()
            buffer.writeUtf8(string)
            return PathProvider.toPath(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): FilePath {
            val sep = FilePath.separator
            // File.toString() gives the path as it was given to the File, so a relative file
            // yields a relative path.
            val pathStr = file.toString()
            return toPath(pathStr)
        }

        @JvmStatic
        fun getInstance(): PathFactory {
            // Created with rank 5 on the first call; later calls return the same object.
            if (firstInstance == null) {
                firstInstance = PathFactory(5)
            }
            return firstInstance!!
        }

        /**
         * Deletes [startDelta] characters before and [endDelta] characters after a collapsed
         * cursor, widened to cover every [TrackedSpan] in that range. With [isCursorEdge] the
         * deltas count code points and a surrogate pair is never split; an unpaired surrogate
         * on the way makes the call do nothing.
         *
         * @return true if text was deleted
         */
        @JvmStatic
        fun deleteSpansAroundCursor(
            editBatch: EditBatch,
            editable: Editable?,
            startDelta: Int,
            endDelta: Int,
            isCursorEdge: Boolean
        ): Boolean {
            // Negative deltas, a null editable, no cursor or a non-empty selection all return
            // false without touching the text.
            if (editable == null || startDelta < 0 || endDelta < 0) {
                return false
            }

            var adjustedStart = Selection.getSelectionStart(editable)
            var adjustedEnd = Selection.getSelectionEnd(editable)
            if (adjustedStart == -1 || adjustedEnd == -1 || adjustedStart != adjustedEnd) {
                return false
            }
            if (isCursorEdge) {
                // Walk backwards over whole code points; -1 marks a broken surrogate pair
                var startFound = false
                var remaining = Math.max(startDelta, 0)
                val editableLength = editable.length
                // Example: in "a" + one emoji (two chars) + "b" with the cursor at 3 and
                // startDelta 1, the walk reads the low surrogate at 2, then the high surrogate at
                // 1, and stops at 1, so the whole emoji is covered.
                if (adjustedStart >= 0 && editableLength >= adjustedStart && remaining >= 0) {
                    var isLowSurrogate = false
                    while (true) {
                        if (remaining == 0) {
                            startFound = true
                            break
                        }
                        // Reaching the start of the text ends the walk at 0, covering fewer code
                        // points than asked, unless it stopped halfway through a pair.
                        if (--adjustedStart < 0) {
                            if (!isLowSurrogate) {
                                adjustedStart = 0
                                startFound = true
                            }
                            break
                        }
                        val c = editable[adjustedStart]
                        if (isLowSurrogate) {
                            if (!c.isHighSurrogate()) break
                            remaining--
                            isLowSurrogate = false
                        } else if (!c.isSurrogate()) {
                            remaining--
                        } else if (c.isHighSurrogate()) {
                            break
                        } else {
                            isLowSurrogate = true
                        }
                    }
                }
                // -1 also results from a lone high surrogate or a low surrogate with no high one
                // before it.
                if (!startFound) adjustedStart = -1

                // Walk forwards over whole code points; here the flag marks a pending high surrogate
                var endFound = false
                remaining = Math.max(endDelta, 0)
                val end = editable.length
                if (adjustedEnd >= 0 && end >= adjustedEnd && remaining >= 0) {
                    var isLowSurrogate = false
                    while (true) {
                        if (remaining == 0) {
                            endFound = true
                            break
                        }
                        // Running off the end clamps to the text length, unless a high surrogate
                        // is still waiting for its low half.
                        if (adjustedEnd >= end) {
                            if (!isLowSurrogate) {
                                adjustedEnd = end
                                endFound = true
                            }
                            break
                        }
                        val c = editable[adjustedEnd]
                        if (isLowSurrogate) {
                            if (!c.isLowSurrogate()) break
                            remaining--
                            adjustedEnd++
                            isLowSurrogate = false
                        } else if (!c.isSurrogate()) {
                            remaining--
                            adjustedEnd++
                        } else if (c.isLowSurrogate()) {
                            break
                        } else {
                            adjustedEnd++
                            isLowSurrogate = true
                        }
                    }
                }
                if (!endFound) adjustedEnd = -1

                if (adjustedStart == -1 || adjustedEnd == -1) {
                    return false
                }
            } else {
                // Without isCursorEdge the deltas count UTF-16 chars and are only clamped to the
                // text, so a surrogate pair may be cut.
                adjustedStart = Math.max(adjustedStart - startDelta, 0)
                adjustedEnd = Math.min(adjustedEnd + endDelta, editable.length)
            }

            // Look up all the spans in the given range.
            val spans =
                editable.getSpans(adjustedStart, adjustedEnd, TrackedSpan::class.java)
            // With no TrackedSpan in the range nothing is deleted, even when the deltas are
            // positive.
            if (spans == null || spans.isEmpty()) {
                return false
            }
            // Extend the range so that every span found is deleted as a whole
            for (span in spans) {
                // Each span is deleted whole, so the final range can reach well past the requested
                // deltas.
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                adjustedStart = Math.min(start, adjustedStart)
                adjustedEnd = Math.max(end, adjustedEnd)
            }
            // Bound the range by the editable just in case.
            val start = Math.max(adjustedStart, 0)
            val end = Math.min(adjustedEnd, editable.length)

            editBatch.beginBatchEdit()
            editable.delete(start, end)
            editBatch.endBatchEdit()
            return true
        }

        @JvmStatic
        fun getRankBadge(rank: Int, context: Context): String {
            // Non-positive ranks have no tier and give an empty badge; ranks 1 to 5 use the
            // top-badge string resource.
            val rankTier = getRankTier(rank) ?: return ""
            // Ranks above 5 use the plain format
            val string =
                if (rankTier === RankTier.PLAIN) MiscUtils.appendInt(rank, "#") else context.getString(
                    R.string.discover_top_badge,
                    rank
                )
            return string
        }

        @JvmStatic
        fun getRankTier(rank: Int?): RankTier? {
            // 1, 2 and 3 map to GOLD, SILVER and BRONZE, 4 and 5 to TOP5, anything higher to
            // PLAIN; null, zero and negatives map to null.
            return if (rank != null && rank > 0) if (rank == 1) RankTier.GOLD else if (rank == 2) RankTier.SILVER else if (rank == 3) RankTier.BRONZE else if (rank <= 5) RankTier.TOP5 else RankTier.PLAIN else null
        }
    }

    private fun handleRewardEarned(ready: RewardItem) {

    }

    override fun onSubscribe(supplier: LazyLogSupplier) {

    }

    private fun handleRewardClaimed(ready: RewardItem) {
    }

    override fun accept(t: Throwable?) {
        // A null throwable still gets a cause, a new NullPointerException, and the message then
        // ends in "null".
        ScheduleStore.onError(
            UnhandledErrorException(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + t,
                t ?: NullPointerException()
            )
        )
    }

    override fun onEvent(event: MetricsEvent?) {

    }

    override fun onErrorMessage(message: String?) {

    }

    override fun onDebugMessage(message: String?) {
    }

    /**
     * This object cannot act as an extractor output: track, endTracks and setSeekMap always throw.
     */
    override fun track(id: Int, type: Int): Emitter {
        throw UnsupportedOperationException()
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun setSeekMap(seekMap: SeekMap?) {
        throw UnsupportedOperationException()
    }

    override fun onItemError(item: Any?, error: Throwable?) {
    }

    override fun onItemLoaded(item: Any?, supplier: LazyLogSupplier?) {
    }

    override fun onTrackMetadata(item: Any?, metadata: String?) {
    }

    override fun onItemReceived(item: Any?, supplier: LazyLogSupplier?) {
    }

    override fun onSampleWritten(item: Any?, supplier: LazyLogSupplier?) {
    }

    override fun onFailure(error: Throwable?) {
    }

    override fun onErrorOnly(error: Throwable?) {
    }

    override fun onFinish() {
    }

    override fun onSubscribed(supplier: LazyLogSupplier) {

    }

    override fun createSeekMap(): SeekMap {
        return ConstantSeekMap(-9223372036854775807L)
    }

    override fun getDuration(input: ExtractorInput?): Long {
        // The duration is -1 for every input; the input is never read.
        return -1L
    }

    override fun startSeek(position: Long) {
    }

    override fun onMessage(message: String?) {
    }

    fun isSpannableText(text: CharSequence): Boolean {
        // Only SpanMarker instances count; other spanned text returns false.
        return text is SpanMarker
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // The kind of this instance is read but not acted on
        val type = rank
    }

    override fun getListSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        val entries = listPreference.getEntries()
        val index = listPreference.findIndexOfValue(listPreference.getValue())
        // A value with no matching entry, or an empty entry, shows the not_set string instead of a
        // blank summary.
        if (TextUtils.isEmpty(if (index >= 0 && entries != null) entries[index] else null)) {
            return listPreference.getContext().getString(prefs.R.string.not_set)
        }
        val index2 = listPreference.findIndexOfValue(listPreference.getValue())
        return if (index2 >= 0 && entries != null) entries[index2] else null
    }
}
