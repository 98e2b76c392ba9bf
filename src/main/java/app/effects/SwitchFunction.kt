/*
 * Acts as a two-argument function whose behaviour is chosen by caseId, with captured as the object
 * most branches work on and p1 and p2 cast to whatever that case expects. The branches range from
 * placing bitmaps in image views and showing a chat menu, through logging retries, forwarding HTTP
 * headers and computing retry delays, to checking coroutine contexts, emitting Compose content and
 * drawing a sticker on a face. Most branches return Unit. Case 11 returns a Long, case 12 returns
 * an Int count, and cases 8, 19 and 20 return whatever their static helper returns. A caseId that
 * does not match the runtime types of captured, p1 or p2 ends in ClassCastException.
 */
package app.effects

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.camera.Analytics as ChatActions
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.services.LiveStreamService
import com.inmobi.media.d6_2
import com.inmobi.media.hb_2
import com.moloco.sdk.internal.MolocoLogger
import com.startapp.sdk.internal.z6_2
import androidx.compose.runtime.Composer as ComposeScope
import content.SheetContent
import coroutinesupport.ChildLink
import coroutinesupport.JobInternals
import dialogs.CloseButtonContent
import face.FaceMesh
import flow.SharedValueFlow
import flowcheck.GuardedCollector
import geometry.PackedPoint
import headers.HeaderRules
import icons.IconSet
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.math.atan2
import kotlin.math.hypot
import kotlinx.coroutines.Job
import modifiers.BaseModifier
import notes.NoteDialog
import params.ValuesBuilder
import retry.DelayContext
import retry.ModifyRequestContext
import scopes.ScopedCoroutine
import app.garvavex.GarvaVexLook as LiveLook
import app.garvavex.LookChange as SetupRow
import state.ToggleTracker
import app.face.FaceSticker
import tracking.SizeWatcher
import web.RequestBuilder
import widgets.IconRenderer

class SwitchFunction(
    val captured: Any?,
    val caseId: Int
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseId) {
            0 -> {
                val controller = captured as BottomActionsController
                val uid = p1 as String
                val bmp = p2 as Bitmap
                // A uid with no registered image view leaves everything unchanged, because the
                // safe call skips setImageBitmap.
                controller.imageViews[uid]?.setImageBitmap(bmp)
                Unit
            }
            1 -> {
                val holder = captured as CardHolder
                val uid = p1 as String
                val bmp = p2 as Bitmap
                holder.imageViews[uid]?.setImageBitmap(bmp)
                Unit
            }
            2 -> {
                val service = captured as LiveStreamService
                val model = p1 as LiveChatModel
                val view = p2 as View
                // The action list receives the service's deleteMessage and banUser as references,
                // so menu choices call back into this same service.
                val actions = ChatActions.buildActions(model, service::deleteMessage, service::banUser)
                service.chatMenu().show(view, model.userName, model.message, actions)
                Unit
            }
            3 -> {
                val context = p1 as ModifyRequestContext
                MolocoLogger.info(
                    "ChunkedMediaDownloader",
                    "Retry attempt #" + context.retryCount + " for " + context.request.url
                )
                Unit
            }
            4 -> {
                val context = p1 as ModifyRequestContext
                MolocoLogger.info(
                    "LegacyMediaDownloader",
                    "Retry attempt #" + context.retryCount + " for " + context.request.url
                )
                Unit
            }
            5 -> {
                val flow = captured as SharedValueFlow
                val file = p1 as File
                val progress = p2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f_2
                // File and progress are wrapped together into one value, so collectors of the flow
                // see both in a single publish.
                flow.publish(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2(file, progress)
                )
                Unit
            }
            6 -> {
                val companion = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                val point = p1 as PackedPoint
                val packed = point.packedValue
                // Pixel position converted to density-independent units
                val x = PackedPoint.xOf(packed).toInt() / Resources.getSystem().displayMetrics.density
                val y = PackedPoint.yOf(packed).toInt() / Resources.getSystem().displayMetrics.density
                companion.j = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(x, y)
                Unit
            }
            7 -> {
                val renderer = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2
                val button = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val buttonType = p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
                val controls = renderer.y
                controls.j.a(button)
                controls.j.a.remove(buttonType)
                Unit
            }
            8 -> z6_2.a(captured as z6_2, p1 as List<*>, p2 as Map<*, *>)
            9 -> {
                val activity = captured as GarvaVexSetupActivity
                val next = p1 as LiveLook
                val change = p2 as SetupRow
                // The new look is stored before refreshScenePreview, so the refresh and the later
                // render both read it.
                activity.look = next
                activity.refreshScenePreview()
                // An orientation change only schedules a resolution update rather than rendering
                // now, while any other change renders the preview at once.
                if (change == SetupRow.ORIENTATION) {
                    activity.scheduleResolutionUpdate()
                } else {
                    activity.renderPreview()
                }
                Unit
            }
            10 -> {
                val headerSink = captured as com.moloco.sdk.internal.i_2
                val key = p1 as String
                val values = p2 as List<*>
                // Content-Length and Content-Type are never forwarded to headerSink. Headers in
                // HeaderRules.perValueHeaders produce one call per value, and all other headers
                // are joined into a single call, for example Accept ["a","b"] gives "a,b" and
                // Cookie ["x=1","y=2"] gives "x=1; y=2".
                when {
                    "Content-Length" == key -> Unit
                    "Content-Type" == key -> Unit
                    else -> {
                        if (HeaderRules.perValueHeaders.contains(key)) {
                            for (value in values) {
                                // Each value is cast to String, so a non-string entry in a
                                // per-value header throws here.
                                headerSink.invoke(key, value as String)
                            }
                        } else {
                            val separator = if ("Cookie" == key) "; " else ","
                            headerSink.invoke(key, values.joinToString(separator))
                        }
                        Unit
                    }
                }
            }
            11 -> {
                val delayFunction = captured as (Any?, Any?) -> Any?
                val context = p1 as DelayContext
                val attempt = p2 as Int
                // Retry-After is given in seconds
                val retryAfterMillis = context.response?.headers?.get("Retry-After")?.toLongOrNull()?.let { it * 1000 }
                // The larger delay wins: if delayFunction returns 2000 and Retry-After is "5", the
                // result is 5000.
                maxOf((delayFunction(context, attempt) as Number).toLong(), retryAfterMillis ?: 0L)
            }
            // Compares one element of the emitting context with the collector's context under the
            // same key and returns the updated count. The Job key gets its own check, any other
            // key adds one when the very same element instance is present, and any other element
            // sets the count to Int.MIN_VALUE.
            12 -> {
                val collector = captured as GuardedCollector
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = element as Job
                    // Walk up through scoped coroutines to the job that actually emits
                    while (true) {
                        if (emissionParent == null) break
                        // Scoped coroutines are stepped over until the walk reaches the collecting
                        // job or a job that is not scoped. A scoped job without a parent handle
                        // ends the walk at null.
                        if (emissionParent === collectJob || emissionParent !is ScopedCoroutine) break
                        val handle = JobInternals.parentHandle.get(emissionParent) as ChildLink?
                        emissionParent = handle?.parent
                    }
                    // If the emission's Job is not a ScopedCoroutine and collectJob is null, the
                    // walk stops at once and this throws. It passes when the walk ends on
                    // collectJob, including null reached through a scoped chain when collectJob is
                    // null.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // When both sides are null nothing is counted, so the Job key adds one only if
                    // the collector actually has a job.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            13 -> {
                val sheet = captured as SheetContent
                val scope = p1 as ComposeScope
                // When the low two bits of p2 equal 2 and the composer reports skipping, the
                // content is skipped. For example, p2 = 6 gives 6 and 3 = 2, which skips, while p2
                // = 3 gives 3 and draws.
                if (((p2 as Int) and 3) == 2 && scope.skipping) {
                    scope.skipToGroupEnd()
                } else {
                    sheet.draw(0, scope)
                }
                Unit
            }
            14 -> {
                val builder = captured as RequestBuilder
                val key = p1 as String
                val values = p2 as List<String>
                builder.headers.appendAll(key, values)
                Unit
            }
            15 -> {
                val button = captured as CloseButtonContent
                val scope = p1 as ComposeScope
                if (((p2 as Int) and 3) == 2 && scope.skipping) {
                    scope.skipToGroupEnd()
                } else {
                    val icon = IconSet.closeIcon()
                    val tint = button.tint
                    // The icon gets "Close" as its description, a modifier built from BaseModifier
                    // and 20, and the button's current tint.
                    IconRenderer.render(
                        icon,
                        "Close",
                        androidx.compose.foundation.layout.c_2.e(BaseModifier, 20),
                        tint,
                        scope,
                        432,
                        0
                    )
                }
                Unit
            }
            16 -> {
                val dialog = captured as NoteDialog
                val note = p1 as String
                val index = p2 as Int
                // The listener receives the index first and the note second. Without a listener
                // the call does nothing.
                dialog.listener?.onNote(index, note)
                Unit
            }
            17 -> {
                val builder = captured as ValuesBuilder
                val name = p1 as String
                val values = p2 as List<String>
                builder.appendAll(name, values)
                Unit
            }
            18 -> {
                val watcher = captured as SizeWatcher
                val width = p1 as Int
                val height = p2 as Int
                // A released watcher ignores every size report, and a live one relayouts only when
                // sizeChanged answers true for the new width and height.
                if (!watcher.released && watcher.sizeChanged(width, height)) {
                    watcher.relayout()
                }
                Unit
            }
            19 -> d6_2.a(captured as d6_2, p1 as String, p2 as Map<*, *>)
            20 -> hb_2.a(captured as hb_2, p1 as String, p2 as Map<*, *>)
            21 -> {
                val tracker = captured as ToggleTracker
                val value = p1 as Boolean
                // The value and its timestamp change only when p2 is true, so a false p2 discards
                // p1. System.nanoTime is monotonic and only meaningful when compared with other
                // nanoTime readings.
                if (p2 as Boolean) {
                    tracker.value = value
                    tracker.changedAtNanos = System.nanoTime()
                }
                Unit
            }
            else -> {
                // Draws the sticker bitmap onto the canvas, centred between the two eye points,
                // rotated to the line between them and sized from their distance.
                val self = captured as FaceSticker
                val canvas = p1 as Canvas
                val mesh = p2 as FaceMesh
                // A null bitmap throws a NullPointerException here, before anything is drawn.
                val img = self.bitmap!!
                val leftEye = mesh.pointBetween(33, 133)
                val rightEye = mesh.pointBetween(362, 263)
                val chin = mesh.point(17)
                val scale = self.widthScale
                val yOffset = self.offsetUp
                // The width floor of 1 avoids dividing by zero. A 200×100 bitmap gives 0.5.
                val aspectRatio = img.height.toFloat() / maxOf(img.width, 1)
                val leftX = leftEye.first.toFloat()
                val leftY = leftEye.second.toFloat()
                val rightX = rightEye.first.toFloat()
                val rightY = rightEye.second.toFloat()
                val eyeDX = rightX - leftX
                val eyeDY = rightY - leftY
                // The 1-pixel floor keeps the divisions below finite when both eye points
                // coincide.
                val eyeDist = maxOf(hypot(eyeDX, eyeDY), 1f)
                val dirX = eyeDX / eyeDist
                val dirY = eyeDY / eyeDist
                val midX = (leftX + rightX) / 2f
                val midY = (leftY + rightY) / 2f
                // Which side of the eye line the chin lies on decides the perpendicular direction
                val chinFlipped = (chin.first.toFloat() - midX) * dirY - (chin.second.toFloat() - midY) * dirX > 0f
                // The perpendicular always points away from the chin. With eyes from (0,0) to
                // (80,0) the direction is (1,0), and a chin below them (y +100) gives a cross
                // value of -100, so perp is (0,-1), pointing up in screen coordinates.
                val perpUnitX = if (chinFlipped) -dirY else dirY
                val perpUnitY = if (chinFlipped) dirX else -dirX
                // A widthScale of 2.5 with eyeDist 80 draws the sticker 200 px wide.
                val targetW = scale * eyeDist
                // Keep the rotation within -90..90 degrees so the sticker never turns upside down
                val direction = if (dirX < 0f) {
                    (dirX * -1f) to (-1f * dirY)
                } else {
                    dirX to dirY
                }
                // Eyes running right to left with dir (-0.8, 0.6) are flipped to (0.8, -0.6),
                // giving atan2(-0.6, 0.8) ≈ -36.87°.
                val angleDeg = Math.toDegrees(atan2(direction.second, direction.first).toDouble()).toFloat()
                // save and restore keep the translate and rotate from leaking into later drawing
                // on the same canvas.
                canvas.save()
                // The anchor moves from the eye midpoint along the perpendicular by offsetUp times
                // eyeDist. With offsetUp 0.5, eyeDist 80, perp (0,-1) and midpoint (100,200), it
                // lands at (100,160).
                canvas.translate(
                    (dirX * 0f + perpUnitX * yOffset) * eyeDist + midX,
                    (dirY * 0f + perpUnitY * yOffset) * eyeDist + midY
                )
                canvas.rotate(angleDeg)
                val halfW = targetW / 2f
                val halfH = aspectRatio * targetW / 2f
                // The rectangle is centred on the translated origin, so the sticker's centre sits
                // on the anchor point. With width 200 and aspect ratio 0.5 it spans (-100,-50) to
                // (100,50).
                canvas.drawBitmap(
                    img, null,
                    RectF(-halfW, -halfH, halfW, halfH),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                )
                canvas.restore()
                Unit
            }
        }
    }
}
