/*
 * Groups stateless static helpers that each do one small step for callers. They join text in a
 * StringBuilder and send it to the q0_2 or mi_2 loggers, map small integer codes to names or
 * flags, put one key and value into a Bundle or JSONObject, or release a resource. The object has
 * no fields, and helpers that need a context fetch it from c_2.n() at call time. Several helpers
 * append to a builder the caller owns, so that builder keeps the added text after the call.
 */
package com.mbridge.msdk.advanced.manager

import focus.FocusListener

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import audio.AudioFocusController

import app.coroutines.ViewFinder

import com.mbridge.msdk.foundation.controller.c_2
import com.mbridge.msdk.foundation.same.image.b_2
import com.mbridge.msdk.foundation.same.report.l
import com.mbridge.msdk.foundation.tools.q0_2
import com.mbridge.msdk.foundation.tools.v0_2
import com.mbridge.msdk.setting.g_2
import com.mbridge.msdk.setting.i_2
import com.mbridge.msdk.video.bt.component.a
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.rx.FlowCollector
import com.my.target.mi_2
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.ParsingContext

import app.live.ui.GoLiveFragment

import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Intrinsics

import org.json.JSONObject

import compose.ComposeComposer
import compose.ComposeContent
import compose.ComposeUtils

object e_2 {
    @JvmStatic
    fun C(throwable: Throwable, sb: StringBuilder) {
        sb.append(throwable.message)
        mi_2.a(sb.toString())
    }

    /**
     * Maps event codes 1 to 16 to event name strings and 17 to none; any other code, such as 0 or
     * 18, throws NullPointerException.
     */
    @JvmStatic
    fun a(event: Int): String =
        when (event) {
            1 -> "net.pubnative.nextgen.rewarded.open"

            2 -> "net.pubnative.nextgen.rewarded.click"

            3 -> "net.pubnative.nextgen.rewarded.playable.click"

            4 -> "net.pubnative.nextgen.rewarded.close"

            5 -> "net.pubnative.nextgen.rewarded.error"

            6 -> "net.pubnative.nextgen.rewarded.video_error"

            7 -> "net.pubnative.nextgen.rewarded.video_start"

            8 -> "net.pubnative.nextgen.rewarded.video_skip"

            9 -> "net.pubnative.nextgen.rewarded.video_dismiss"

            10 -> "net.pubnative.nextgen.rewarded.video_finish"

            11 -> "net.pubnative.nextgen.rewarded.custom_end_card_show"

            12 -> "net.pubnative.nextgen.rewarded.custom_end_card_click"

            13 -> "net.pubnative.nextgen.rewarded.default_end_card_show"

            14 -> "net.pubnative.nextgen.rewarded.default_end_card_click"

            15 -> "net.pubnative.nextgen.interstitial.end_card_load_success"

            16 -> "net.pubnative.nextgen.interstitial.end_card_load_failure"

            17 -> "none"

            else -> throw NullPointerException()
        }

    @JvmStatic
    fun d(dp: Float): Int =
        v0_2.a(
            c_2.n().d(),
            dp,
        )

    /**
     * Returns a new Bundle holding exactly one String entry.
     */
    @JvmStatic
    fun f(
        key: String,
        value: String,
    ): Bundle =
        Bundle().apply {
            putString(key, value)
        }

    @JvmStatic
    fun h(): b_2 {
        // Uses the same c_2.n().d() context as d, while j reads c_2.n().b() instead.
        val context = c_2.n().d()
        return b_2.a(context)
    }

    @JvmStatic
    fun i(unitId: String?): l {
        // Builds with l.b_2 and finishes with a(); a null unitId is passed through unchanged.
        return l.b_2(unitId).a()
    }

    @JvmStatic
    fun j(settingManager: i_2): g_2? {
        // Returns whatever settingManager.f gives for this context, which may be null.
        val context = c_2.n().b()
        return settingManager.f(context)
    }

    /**
     * Appends num then suffix to the caller's builder and returns all its contents, e.g. a builder
     * holding w= with 10 and 'p' yields w=10p.
     */
    @JvmStatic
    fun n(
        sb: StringBuilder,
        num: Int,
        suffix: Char,
    ): String {
        sb.append(num)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun g(
        fragment: GoLiveFragment,
        message: String,
    ): LifecycleCoroutineScope {
        // Call only while the fragment has a view; the returned scope follows the view's
        // lifecycle, not the fragment's.
        val viewLifecycleOwner = fragment.getViewLifecycleOwner()
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, message)
        return viewLifecycleOwner.lifecycleScope
    }

    /**
     * The key is transformed by c_2.c before lookup, and the string template turns a missing entry
     * into the text null rather than a null result.
     */
    @JvmStatic
    fun m(
        key: String,
        map: Map<String, String>,
    ): String = "${map[com.mbridge.msdk.config.component.common.util.c_2.c(key)]}"

    @JvmStatic
    fun p(result: Any?): ArrayList<Any?> {
        // Whatever verify does with result, the method returns a new empty list unrelated to it.
        ViewFinder.verify(result)
        return ArrayList()
    }

    /**
     * Logs message followed by the throwable's toString, or the text null when e is null, through
     * q0_2.b.
     */
    @JvmStatic
    fun y(
        message: String,
        tag: String,
        e: Throwable?,
    ) {
        val sb = StringBuilder(message)

        sb.append(e)
        q0_2.b(tag, sb.toString())
    }

    @JvmStatic
    fun k(
        prefix: String,
        name: String,
        key: String,
    ): String {
        // Plain concatenation in argument order, e.g. a, b, c gives abc.
        val sb = StringBuilder(prefix)
        sb.append(name)
        sb.append(key)
        return sb.toString()
    }

    @JvmStatic
    fun l(
        checked: String?,
        checkedMessage: String,
        json: JSONObject,
        name: String?,
        resultMessage: String,
    ): String {
        // checked is only tested for null, failing with checkedMessage, and does not affect the
        // result.
        Intrinsics.checkNotNullExpressionValue(checked, checkedMessage)
        val value = json.optString(name)
        Intrinsics.checkNotNullExpressionValue(value, resultMessage)
        return value
    }

    /**
     * Names stages 1 to 6; unlike a, b and c, an unknown stage does not throw but yields the text
     * null.
     */
    @JvmStatic
    fun D(stage: Int): String =
        when (stage) {
            1 -> "INITIALIZE"

            2 -> "RESOURCE_CACHE"

            3 -> "DATA_CACHE"

            4 -> "SOURCE"

            5 -> "ENCODE"

            6 -> "FINISHED"

            else -> "null"
        }

    @JvmStatic
    fun q(
        context: ParsingContext,
        key: String,
        value: String,
    ): JSONObject {
        val json =
            JSONObject().apply {
                // The single key and value are written through JsonPropertyParser.write with the
                // given parsing context.
                JsonPropertyParser.write(
                    context,
                    this,
                    key,
                    value,
                )
            }
        return json
    }

    @JvmStatic
    fun r(
        composer: ComposeComposer,
        controller: AudioFocusController,
        listener: FocusListener,
        contentComposer: ComposeComposer,
    ): ComposeContent {
        // The update runs on composer before end closes it; the returned content wraps
        // contentComposer, which may differ from composer.
        ComposeUtils.update(controller, listener, composer)
        composer.end()
        return ComposeContent(contentComposer)
    }

    @JvmStatic
    fun x(
        prefix: String,
        suffix: String,
        tag: String,
    ) {
        val sb = StringBuilder(prefix)
        sb.append(suffix)
        // Logs through q0_2.a, whereas y and u use q0_2.b.
        q0_2.a(tag, sb.toString())
    }

    @JvmStatic
    fun u(
        e: Exception,
        sb: StringBuilder,
        tag: String,
    ) {
        // Like C but logs through q0_2.b under tag; the caller's builder keeps the appended
        // message.
        sb.append(e.message)
        q0_2.b(tag, sb.toString())
    }

    @JvmStatic
    fun s(
        collector: FlowCollector<in ErrorResult<Throwable>>,
        e: Throwable,
    ) {
        // The error reaches the collector as an emitted value rather than as a thrown exception.
        collector.emit(ErrorResult(e))
    }

    @JvmStatic
    @Throws(Exception::class)
    fun t(closeable: AutoCloseable?) {
        // A null argument matches no branch and throws IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                // Records whether shutdownNow has been forced, so later interrupts do not repeat
                // it and the interrupt flag can be restored at the end.
                var interrupted = false

                val executor = closeable
                // The shared common pool is never shut down, and an executor that has already
                // terminated needs no work.
                if (executor === ForkJoinPool.commonPool() || executor.isTerminated()) return
                executor.shutdown()

                // Wait until terminated; the first interrupt forces an immediate shutdown.
                while (true) {
                    try {
                        // Each wait lasts up to one day; false means time ran out and the loop
                        // waits again, so only termination ends it.
                        if (executor.awaitTermination(
                                1,
                                TimeUnit.DAYS,
                            )
                        ) {
                            break
                        }
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            executor.shutdownNow()
                            interrupted = true
                        }
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt() // preserve the interruption upwards
                }
            }

            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()

            is MediaDrm -> closeable.release()

            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun v(
        value: String,
        start: Int,
        params: RelativeLayout.LayoutParams,
        verb: Int,
    ) {
        // The anchor is the hashCode of value from start onward, e.g. value @id/x with start 4
        // anchors to x.hashCode(); a start beyond the length throws.
        params.addRule(verb, value.substring(start).hashCode())
    }

    @JvmStatic
    fun w(
        prefix: String,
        suffix: String,
    ) {
        val sb = StringBuilder(prefix)
        sb.append(suffix)
        // Joins prefix and suffix and logs them with mi_2.a.
        mi_2.a(sb.toString())
    }

    @JvmStatic
    fun e(
        value: Int,
        values: ArrayList<Int>,
        amounts: Int,
        amount: Int,
    ): Int {
        // Adds value to values and returns the running total, e.g. amounts 3 and amount 2 give 5;
        // Int addition wraps on overflow.
        values.add(value)
        return amounts + amount
    }

    @JvmStatic
    fun z(
        tag: String,
        sb: StringBuilder,
        e: Throwable,
    ) {
        // Like u with a Throwable, but logs through q0_2.a.
        sb.append(e.message)
        q0_2.a(tag, sb.toString())
    }

    @JvmStatic
    fun o(
        throwable: Throwable,
        errorManager: a,
        target: Any?,
        logTag: String,
    ): StringBuilder {
        // Reports the throwable's message for target, then returns a new builder starting with
        // logTag that callers can extend and pass to helpers such as z or u.
        errorManager.a(target, throwable.message)
        return StringBuilder(logTag)
    }

    @JvmStatic
    fun A(message: String, e: Throwable) {
        // Logs message followed by e's toString through mi_2.b.
        mi_2.b(StringBuilder(message).append(e).toString())
    }

    @JvmStatic
    fun B(
        sb: StringBuilder,
        spaceCreative: Boolean,
        step: String,
        blackSpace: Boolean,
        blackOverlayView: String,
    ) {
        // Values are appended with no separators, e.g. true, s=, false, v gives trues=falsev.
        sb.append(spaceCreative)
        sb.append(step)
        sb.append(blackSpace)
        sb.append(blackOverlayView)
    }

    /**
     * True for stages 1 and 3, false for 2 and 4; any other stage throws NullPointerException.
     */
    @JvmStatic
    fun c(stage: Int): Boolean =
        when (stage) {
            1 -> true

            2 -> false

            3 -> true

            4 -> false

            else -> throw NullPointerException()
        }

    /**
     * True for stages 1 and 2, false for 3 and 4; other stages throw NullPointerException, as in
     * c.
     */
    @JvmStatic
    fun b(stage: Int): Boolean =
        when (stage) {
            1 -> true

            2 -> true

            3 -> false

            4 -> false

            else -> throw NullPointerException()
        }
}
