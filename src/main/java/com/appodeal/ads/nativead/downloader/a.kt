/*
 * Runs one of several coroutine tasks through a single suspend function type. Each constructor
 * packs its arguments into the untyped slots u, w, x, y and z and fixes s, and invoke casts them
 * back by s, so a slot's meaning depends on the constructor used. The parsing branches advance a
 * shared XmlPullParser in place and write results into Ref holders and lists that the caller owns
 * and reads after invoke returns. The last branch loads bitmaps off the main thread, then installs
 * a new face effect in a CameraLiveActivity along with its job and analyzer callbacks.
 */
package com.appodeal.ads.nativead.downloader

import androidx.lifecycle.lifecycleScope
import analysis.AnalyzerCallback
import bitmaps.BitmapLoadBlock
import callbacks.TimeoutCallback
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.logInternal
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.i1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.d_2
import effects.FaceEffect
import expression.ExpressionAnalyzer
import gesture.GestureAnalyzer
import handlers.AssetsHandler
import handlers.GestureHandler
import i60.l
import java.io.Serializable
import jobs.EffectJobBlock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import loaders.AssetsLoadBlock
import logging.ErrorReporter
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Coroutine body shared by several tasks and selected by [s]: 0 waits for native assets within a timeout,
 * 1 to 3 read VAST tags into the given holders, any other value loads the camera effect bitmaps.
 */
class a private constructor(
    val s: Int,
    val u: Int,
    val w: Any?,
    val x: Any?,
    val y: Any?,
    val z: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the timed asset task with s at 0; u is the timeout in milliseconds, and w, x, y and z
     * hold the downloader, assets, handler and callback in that order.
     */
    constructor(
        timeoutMillis: Int,
        downloader: c_2,
        assets: MediaAssets,
        handler: AssetsHandler,
        onTimeout: TimeoutCallback,
    ) : this(0, timeoutMillis, downloader, assets, handler, onTimeout)

    /**
     * Builds the effect task with s fixed at 4, which reaches the else branch; u is the main
     * resource id, x and y are the optional ids, z is the activity and w stays null.
     */
    constructor(
        secondResId: Int?,
        thirdResId: Int?,
        activity: CameraLiveActivity,
        mainResId: Int,
    ) : this(4, mainResId, null, secondResId, thirdResId, activity)

    /**
     * Builds a parsing task whose branch is the given variant; u is unused and set to 0.
     */
    constructor(
        parser: XmlPullParser,
        ref: Ref.ObjectRef<*>,
        holder: Serializable,
        otherHolder: Serializable,
        variant: Int,
    ) : this(variant, 0, parser, ref, holder, otherHolder)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (s) {
            0 -> {
                val onTimeout = z as TimeoutCallback
                // withTimeoutOrNull cancels the load block after u milliseconds and yields null,
                // so u = 3000 gives a 3000L limit; a null returned by the block itself would take
                // the same path.
                val loaded = withTimeoutOrNull(
                    u.toLong(),
                    AssetsLoadBlock(w as c_2, x as MediaAssets, y as AssetsHandler, onTimeout),
                )
                if (loaded == null) {
                    // The callback runs before the log line, and only on the null path.
                    onTimeout.invoke()
                    logInternal(message = "Native assets were not loaded by timeout")
                }
            }
            1 -> {
                val parser = w as XmlPullParser
                // Throws if the job is already cancelled, so parsing never starts for a cancelled
                // task.
                scope.ensureActive()
                if (i1_2.k(parser)) {
                    parser.nextTag()
                }
                // An exhausted document ends the task quietly and leaves every holder untouched.
                if (parser.eventType == XmlPullParser.END_DOCUMENT) {
                    return
                }
                // The depth walk below must start on an opening tag, so any other event is
                // rejected.
                if (parser.eventType != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
                }
                // Events are classified by their distance from this depth: 0 is the outer tag, 1
                // its direct children, and deeper events match no case and are stepped over.
                val startDepth = parser.depth
                while (parser.depth >= startDepth) {
                    when (parser.depth - startDepth) {
                        0 -> {
                            if (parser.eventType == XmlPullParser.START_TAG) {
                                (x as Ref.ObjectRef<Any?>).element = i1_2.g(parser, "version")
                            } else if (parser.eventType == XmlPullParser.TEXT && !parser.text.isNullOrBlank()) {
                                parser.text.trim()
                            } else if (parser.eventType == XmlPullParser.END_TAG) {
                                // Returning before next() leaves the parser on the outer END_TAG,
                                // not past it.
                                return
                            }
                        }
                        1 -> {
                            if (parser.eventType == XmlPullParser.START_TAG) {
                                // An Error child replaces y's element each time, so the last one
                                // wins, while each non-null Ad result is appended to z in document
                                // order.
                                when (parser.name) {
                                    "Error" -> (y as Ref.ObjectRef<Any?>).element = i1_2.a(parser)
                                    "Ad" -> i1_2.i(parser)?.let { (z as ArrayList<Any?>).add(it) }
                                }
                            }
                        }
                    }
                    // One event per iteration; without it the loop would revisit the same event
                    // forever.
                    parser.next()
                }
            }
            // Uses the same walk as branch 1, but reads no attributes from the outer tag and fills
            // x, y and z from its children.
            2 -> {
                val parser = w as XmlPullParser
                scope.ensureActive()
                if (i1_2.k(parser)) {
                    parser.nextTag()
                }
                if (parser.eventType == XmlPullParser.END_DOCUMENT) {
                    return
                }
                if (parser.eventType != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
                }
                val startDepth = parser.depth
                while (parser.depth >= startDepth) {
                    when (parser.depth - startDepth) {
                        0 -> {
                            if (parser.eventType != XmlPullParser.START_TAG) {
                                if (parser.eventType == XmlPullParser.TEXT && !parser.text.isNullOrBlank()) {
                                    parser.text.trim()
                                } else if (parser.eventType == XmlPullParser.END_TAG) {
                                    return
                                }
                            }
                        }
                        1 -> {
                            if (parser.eventType == XmlPullParser.START_TAG) {
                                // ClickThrough overwrites x, so the last one wins; ClickTracking
                                // and CustomClick results are appended to y and z only when
                                // non-null.
                                when (parser.name) {
                                    "ClickThrough" -> (x as Ref.ObjectRef<Any?>).element = i1_2.G(parser)
                                    "ClickTracking" -> i1_2.G(parser)?.let { (y as ArrayList<Any?>).add(it) }
                                    "CustomClick" -> i1_2.G(parser)?.let { (z as ArrayList<Any?>).add(it) }
                                }
                            }
                        }
                    }
                    parser.next()
                }
            }
            // Uses the same walk again, taking id and sequence from the outer tag and the ad body
            // from one child.
            3 -> {
                val parser = w as XmlPullParser
                scope.ensureActive()
                if (i1_2.k(parser)) {
                    parser.nextTag()
                }
                if (parser.eventType == XmlPullParser.END_DOCUMENT) {
                    return
                }
                if (parser.eventType != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
                }
                val startDepth = parser.depth
                while (parser.depth >= startDepth) {
                    when (parser.depth - startDepth) {
                        0 -> {
                            // For sequence "2" y gets 2, for "abc" it gets 999, and when i1_2.g
                            // yields null y becomes null.
                            if (parser.eventType == XmlPullParser.START_TAG) {
                                (x as Ref.ObjectRef<Any?>).element = i1_2.g(parser, "id")
                                // An unparsable sequence falls back to 999
                                (y as Ref.ObjectRef<Any?>).element =
                                    i1_2.g(parser, "sequence")?.let { it.toIntOrNull() ?: 999 }
                            } else if (parser.eventType == XmlPullParser.TEXT && !parser.text.isNullOrBlank()) {
                                parser.text.trim()
                            } else if (parser.eventType == XmlPullParser.END_TAG) {
                                return
                            }
                        }
                        1 -> {
                            if (parser.eventType == XmlPullParser.START_TAG) {
                                val adType = z as Ref.ObjectRef<Any?>
                                // Only the first InLine or Wrapper child is taken
                                if (adType.element == null) {
                                    // InLine yields a d_2, and Wrapper yields an e_2 when i1_2.H
                                    // is non-null; any other name or a null H result leaves the
                                    // element null, so a later child can still fill it.
                                    adType.element = when (parser.name) {
                                        "InLine" -> d_2(i1_2.y(parser))
                                        "Wrapper" -> i1_2.H(parser)?.let {
                                            // Fully qualified because this package declares its
                                            // own e_2.
                                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.e_2(it)
                                        }
                                        else -> null
                                    }
                                }
                            }
                        }
                    }
                    parser.next()
                }
            }
            else -> {
                val activity = z as CameraLiveActivity
                try {
                    // The bitmaps load on Dispatchers.Default; a null main bitmap returns before
                    // stopEffect, so the current effect is left untouched.
                    val mainBitmap = withContext(Dispatchers.Default, BitmapLoadBlock(activity, u, 2)) ?: return
                    // Optional bitmaps load one after another and only for non-null ids; a null id
                    // gives FaceEffect a null argument.
                    val secondBitmap = (x as Int?)?.let { withContext(Dispatchers.Default, BitmapLoadBlock(activity, it, 1)) }
                    val thirdBitmap = (y as Int?)?.let { withContext(Dispatchers.Default, BitmapLoadBlock(activity, it, 3)) }
                    // Stopping comes only after every load, so a failed or cancelled load never
                    // removes the current effect.
                    activity.stopEffect()
                    val effect = FaceEffect(mainBitmap, secondBitmap, thirdBitmap)
                    activity.binding.effectView.showEffect(effect)
                    activity.currentEffect = effect
                    // The job belongs to the activity's lifecycleScope, so it ends with the
                    // activity rather than with this coroutine.
                    activity.effectJob = activity.lifecycleScope.launch(block = EffectJobBlock(effect, activity, 9))
                    // An existing expression analyzer is kept and only gets the new callback; one
                    // is created only when missing, and nothing happens without an analyzer.
                    activity.analyzer?.let { analyzer ->
                        val onExpression = l(effect, 10)
                        val current = analyzer.expressionAnalyzer
                        if (current != null) {
                            current.onExpression = onExpression
                        } else {
                            val created = ExpressionAnalyzer(true, AnalyzerCallback(0))
                            created.onExpression = onExpression
                            analyzer.expressionAnalyzer = created
                        }
                    }
                    // The same reuse-or-create rule applies, so after a switch both callbacks
                    // refer to the new effect.
                    activity.analyzer?.let { analyzer ->
                        val onGesture = GestureHandler(effect, 21)
                        val current = analyzer.gestureAnalyzer
                        if (current != null) {
                            current.onGesture = onGesture
                        } else {
                            val created = GestureAnalyzer(AnalyzerCallback(1))
                            created.onGesture = onGesture
                            analyzer.gestureAnalyzer = created
                        }
                    }
                    // A queued action runs only once the effect and callbacks are in place.
                    if (activity.pendingAction.isNotBlank()) {
                        activity.runAction(activity.pendingAction)
                    }
                } catch (e: Exception) {
                    // Any exception is reported and swallowed, so the calling coroutine completes
                    // normally.
                    ErrorReporter.report()
                }
            }
        }
    }
}
