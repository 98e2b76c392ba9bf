/*
 * Implements several interfaces in one class: it releases the resource of a holder passed to
 * accept, supplies a one-element extractor list, tests five integers against two fixed patterns,
 * and ignores calls to f. The companion offers nullable cast helpers for platform types. The kind
 * field is read only by invoke.
 */
package dispatch

import android.adservices.measurement.MeasurementManager
import android.os.Bundle
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.fragment.app.f1_2
import container.ContainerExtractor
import events.TabsProvider
import extractor.ExtractorProvider
import extractor.FormatExtractor
import id3.Evaluator
import mediautil.ObjectConsumer
import player.ReleasableHolder
import tabs.TabsOwner

class `KindedDispatcher`(
    val kind: Int,
) : TabsProvider, ExtractorProvider, ObjectConsumer, Evaluator, f1_2 {
    /**
     * The tabsOwner argument is not kept; this constructor only sets kind to 29, which invoke
     * handles in its else branch.
     */
    constructor(tabsOwner: TabsOwner) : this(29)

    /**
     * A value that is not a ReleasableHolder makes the cast throw ClassCastException before
     * anything is released.
     */
    override fun accept(t: Any) {
        (t as ReleasableHolder).resource.release()
    }

    /**
     * Each call builds a new array holding one new ContainerExtractor, so no two calls share an
     * extractor instance.
     */
    override fun createExtractors(): Array<FormatExtractor> {
        return arrayOf(
            ContainerExtractor()
        )
    }

    /**
     * && binds tighter than ||, so either triple of id0 to id2 matches, and id3 must then equal a
     * fixed value unless majorVersion is 2, which accepts any id3. For 67, 79, 77 with id3 = 0,
     * majorVersion 2 gives true and majorVersion 3 gives false.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }
    override fun f(bundle: Bundle, str: String) {
        // The result is ignored.
    }

    companion object {
        @JvmStatic
        fun asMeasurementManager(value: Any?): MeasurementManager? {
            return value as MeasurementManager?
        }

        @JvmStatic
        fun measurementManagerClass(): Class<out Any> {
            return MeasurementManager::class.java
        }

        @JvmStatic
        fun asAutofillId(value: Any?): AutofillId? {
            return value as AutofillId?
        }

        @JvmStatic
        fun asContentCaptureSession(value: Any?): ContentCaptureSession? {
            return value as ContentCaptureSession?
        }
    }

    override fun invoke(p1: Any) {
        // Every branch, including else for kinds above 20, only casts p1, so a p1 that is not a
        // PlaybackEventListener throws ClassCastException and any other call has no effect.
        when(kind) {
            0 -> {
                val viewState = p1 as PlaybackEventListener
            }
            1 -> {
                val viewState = p1 as PlaybackEventListener
            }
            2 -> {
                val viewState = p1 as PlaybackEventListener
            }
            3 -> {
                val viewState = p1 as PlaybackEventListener
            }
            4 -> {
                val viewState = p1 as PlaybackEventListener
            }
            5 -> {
                val viewState = p1 as PlaybackEventListener
            }
            6 -> {
                val viewState = p1 as PlaybackEventListener
            }
            7 -> {
                val viewState = p1 as PlaybackEventListener
            }
            8 -> {
                val viewState = p1 as PlaybackEventListener
            }
            9 -> {
                val viewState = p1 as PlaybackEventListener
            }
            10 -> {
                val viewState = p1 as PlaybackEventListener
            }
            11 -> {
                val viewState = p1 as PlaybackEventListener
            }
            12 -> {
                val viewState = p1 as PlaybackEventListener
            }
            13 -> {
                val viewState = p1 as PlaybackEventListener
            }
            14 -> {
                val viewState = p1 as PlaybackEventListener
            }
            15 -> {
                val viewState = p1 as PlaybackEventListener
            }
            16 -> {
                val viewState = p1 as PlaybackEventListener
            }
            17 -> {
                val viewState = p1 as PlaybackEventListener
            }
            18 -> {
                val viewState = p1 as PlaybackEventListener
            }
            19 -> {
                val viewState = p1 as PlaybackEventListener
            }
            20 -> {
                val viewState = p1 as PlaybackEventListener
            }
            else -> {
                val viewState = p1 as PlaybackEventListener
            }
        }

    }
}
