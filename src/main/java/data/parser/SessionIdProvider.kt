/*
 * One object whose behaviour for several callback and validator interfaces depends on an integer
 * variant. The variant selects which extractors are built and which validator judges a single
 * value. The list validator, the failure callback, the bundle reader and the analytics callback
 * behave the same for every variant.
 */
package data.parser

import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.os.Bundle
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.collect.ImmutableList
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.JsonTopologicalSorting
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import containers.Ac3Extractor
import containers.Ac4Extractor
import containers.AdtsExtractor
import containers.DefaultTsPayloadReaderFactory
import containers.PsExtractor
import containers.TsExtractor
import extractor.Extractor
import extractor.ExtractorProvider
import logging.LogTree
import media.LogCallback
import media.PositionClock
import subtitle.SubtitleParserFactory

class SessionIdProvider(@JvmField val variant: Int) : LogCallback<AnalyticsListener>, ExtractorProvider,
    OnFailureListener, ValueValidator<Any>, ListValidator<Any>,
    com.vallania.sdk.video.exo.k_2<com.vallania.sdk.video.exo.l> {

    /**
     * Restores the object from the bundle by delegating to e_2.a, whatever the variant.
     */
    override fun a(bundle: Bundle): com.vallania.sdk.video.exo.l? {
        return com.vallania.sdk.video.exo.trackselection.e_2.a(bundle)
    }

    // Variants 17 to 20 build a single container extractor, any other a transport stream extractor.
    override fun createExtractors(): Array<Extractor> {
        return when (variant) {
            17 -> arrayOf(Ac3Extractor())
            18 -> arrayOf(Ac4Extractor())
            19 -> arrayOf(AdtsExtractor(0))
            20 -> arrayOf(PsExtractor())
            else -> {
                // For the default branch, the clock starts at 0 and the payload reader factory
                // gets flag 0 and an empty list. Each call builds new instances.
                val positionClock = PositionClock(0L)
                val payloadReaderFactory = DefaultTsPayloadReaderFactory(0, ImmutableList.of())
                arrayOf(TsExtractor(1, 1, SubtitleParserFactory.DEFAULT, positionClock, payloadReaderFactory))
            }
        }
    }

    // No event is forwarded to the listener for any variant.
    override fun invoke(listener: AnalyticsListener) {
    }

    /**
     * Variants 24, 26 and the default cast the value to String first, so a non-String value throws
     * ClassCastException there. Only variant 25 passes the value through uncast.
     */
    override fun isValid(value: Any): Boolean {
        return when (variant) {
            24 -> JsonFieldParser.a(value as String)
            25 -> JsonParsers.d(value)
            26 -> JsonParsers.a(value as String)
            else -> JsonTopologicalSorting.a(value as String)
        }
    }

    /**
     * The exception is dropped and an empty argument array is logged, so no failure detail is
     * kept.
     */
    override fun onFailure(e: Exception) {
        LogTree.log(emptyArray<Any>())
    }

    /**
     * Checks the whole list with JsonParsers.c, ignoring variant.
     */
    override fun isValid(list: List<Any>): Boolean {
        return JsonParsers.c(list)
    }

    companion object {
        @JvmStatic
        fun defaultLogSessionId(): LogSessionId = LogSessionId.LOG_SESSION_ID_NONE

        /**
         * Null passes through as null. A non-null object of another type throws
         * ClassCastException.
         */
        @JvmStatic
        fun asMediaMetricsManager(o: Any?): MediaMetricsManager? = o as MediaMetricsManager?
    }

}
