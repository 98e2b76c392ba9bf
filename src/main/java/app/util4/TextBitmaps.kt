/*
 * Collects static helpers in the companion of an abstract class. They fall into a few groups:
 * float-tensor kernels that each check CrashGuard first and report any Throwable rather than throw
 * it, 16-bit and float PCM channel mixing, text-to-bitmap sprites and canvas effects, countdown
 * view construction, and broadcast session control. The broadcast path builds component lists with
 * collectConsumers and collectActiveProducers. startBroadcast and stopBroadcast hand those lists
 * to runComponentTasks, and teardownBroadcast hands them to transitionComponents; both run one
 * pooled thread per component. The other helpers stand alone: float packing, profile URL building,
 * JSON auth request parsing, dialogs, window flags and version checks.
 */
package app.util4

import adbuttons.AdButtons
import adservices.AdServicesExtension
import adservices.AdServicesExtensionS
import adview.CountdownWidget
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.datastore.preferences.protobuf.r0_2
import audio.MixMatrix
import audio.PcmFormat
import authconfig.ServiceConfig
import authparams.ParamChecks
import authrequest.AuthManagementRequest
import authrequest.AuthRequest
import authrequest.LogoutRequest
import broadcast.BroadcastComponent
import broadcast.BroadcastSession
import broadcast.ComponentTask
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.SelmeRelPollRequestModel
import com.dalnetix.lily.live.model.UserModel
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.utils.Log
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moloco.sdk.g6_2
import com.moloco.sdk.internal.ortb.model.d0_2
import com.moloco.sdk.internal.publisher.h0_2
import com.moloco.sdk.publisher.MediationInfo
import countdown.CircleCountdownView
import countdown.CountdownStyleMap
import countdown.TextCountdownView
import countdownres.Ids
import countdownres.Layouts
import crashguard.CrashGuard
import dialogs.AppDialog
import discover.DiscoverHost
import discover.StreamLanguages
import drawhelpers.CanvasFactory
import enumsupport.EnumOrdinals
import errors.BroadcastError
import errors.BroadcastFailure
import geometry.PackedOffset
import geometry.PackedSize
import httpclient.HttpRequestSpec
import imageres.PainterResources
import imaging.NvFrame
import indexing.IndexMath
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import jsonformat.JsonReaderDecoder
import jsonformat.JsonWriterEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import layoutalign.AnchorAlignment
import layoutalign.Anchors
import layoutpadding.EdgePadding
import lazylist.LazyItemProvider
import logging.BroadcastLog
import media.ClosableSource
import numeric.Numbers
import org.json.JSONException
import org.json.JSONObject
import painter.IconPainter
import render.SpriteCanvas
import render.TextSprite
import results.BroadcastResult
import rng.DefaultRandomSource
import rng.RandomSource
import serial.TypeHandler
import sg.bigo.ads.api.AdBid
import theme.ThemeLocals
import topics.TopicsLoader
import topicsapi.TopicsService
import transition.TransitionTask
import units.DisplayUnits
import windowcompat.WindowFits

abstract class TextBitmaps {
    abstract fun lookupString(word: String): Any?

    abstract fun isEnabled(): Boolean

    abstract fun toPollParams(model: SelmeRelPollRequestModel): HashMap<*, *>

    abstract fun resolveTypeAdapter(type: Type): TypeHandler

    abstract fun getOutputCount(): Int

    companion object {
        @JvmField
        var cacheFile: File? = null

        // Only 16-bit (2) and float (4) PCM with a known rate and channel count are accepted.
        @JvmStatic
        fun isValidLayout(layout: PcmFormat): Boolean {
            // A value of -1 marks an unknown rate, and such a layout is refused before the
            // encoding is looked at.
            if (layout.sampleRate == -1) return false
            if (layout.channelCount == -1) return false
            // Any other encoding value returns false, even when the rate and channel count are
            // both known.
            return layout.encoding == 2 || layout.encoding == 4
        }

        @JvmStatic
        fun kotlin.collections.List<
            kotlin.jvm.functions.Function1<AppDialog, kotlin.Unit>,
        >.invokeAll(
            dialog: AppDialog,
        ) {
            // Calls each callback in list order with the same dialog. An exception from one
            // callback stops the ones after it, because forEach does not catch.
            forEach { it.invoke(dialog) }
        }

        @JvmStatic
        fun saveLikedPosts(request: HttpRequestSpec, info: MediationInfo?) {
            // Build.VERSION.RELEASE is platform-typed, which is why the null check below is kept.
            val osVersion = Build.VERSION.RELEASE
            // Builds a semicolon-terminated user-agent value from up to three tokens in a fixed
            // order. For example, with a mediator named M and release 14, the value is the SDK
            // token followed by "Mediator/M;Android/14;".
            val value =
                buildString {
                    append("MolocoSDK/4.8.1;")
                    // Skipped entirely when info is null, so the mediator token is optional and
                    // the Android token then follows the SDK token directly.
                    info?.let { append("Mediator/${it.name};") }
                    osVersion?.let { append("Android/$osVersion;") }
                }

            // Sets the header on the request spec passed in. Nothing else on the request is
            // touched.
            request.header("X-Moloco-User-Agent", value)
        }

        const val defaultFlagA = 0

        const val defaultFlagB = 0

        /**
         * Computes a plain triple-loop product over row-major data: x is [m, n], w is [n, p] and
         * the result is [m, p]. The inner length comes from w.shape[0], and x.shape[1] is never
         * read. Returns null when CrashGuard has disabled this class, or when any step throws, for
         * example an index past the end when the arrays are shorter than the shapes imply.
         */
        @JvmStatic
        fun matrixMultiply(
            x: Tensor,
            w: Tensor,
        ): Tensor? {
            // Checked before any work, so a disabled class allocates nothing. Callers must treat
            // null as "no result"; dense relies on this.
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                // matrixSize is the row count of x, columnSize is the shared inner dimension, and
                // rowSize is the column count of both w and the result.
                val matrixSize = x.shape[0]
                val columnSize = w.shape[0]
                val rowSize = w.shape[1]

                // Create and initialize result tensor
                val result = Tensor(intArrayOf(matrixSize, rowSize))

                val dataA = x.data
                val dataB = w.data
                val resultData = result.data

                for (row in 0 until matrixSize) {
                    for (col in 0 until rowSize) {
                        // Each result cell is zeroed before it accumulates, so the Tensor's
                        // initial contents do not matter. For m=2, n=3, p=4, cell (1, 2) is index
                        // 6 and sums x[3..5] times w[2], w[6] and w[10].
                        val resultIdx = row * rowSize + col
                        resultData[resultIdx] = 0f

                        for (k in 0 until columnSize) {
                            val aIdx = row * columnSize + k
                            val bIdx = k * rowSize + col
                            resultData[resultIdx] += dataA[aIdx] * dataB[bIdx]
                        }
                    }
                }

                return result
            } catch (th: Throwable) {
                // Any Throwable, including errors as well as exceptions, goes to CrashGuard, and
                // the method then falls through to return null.
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        /**
         * Renders message as one line onto a tightly sized ARGB_8888 bitmap and wraps it in a
         * TextSprite. Any shrinking is done on a copy, so the caller's TextPaint is never
         * modified. Example: a string 10000 px wide at text size 40 is drawn at 40 * 4000 / 10000
         * = 16.
         */
        @JvmStatic
        fun createEditProfileActivity(
            message: String,
            font: TextPaint,
        ): TextSprite {
            // Пропорциональное уменьшение шрифта, чтобы строка поместилась в 4000 пикселей
            var paint: TextPaint = font
            val naturalWidth = paint.measureText(message) + 0f
            // A width of exactly 4000 keeps the original paint unchanged.
            if (!(naturalWidth <= 4000f)) {
                val scaled = TextPaint(paint)
                scaled.textSize = paint.textSize * 4000f / naturalWidth
                paint = scaled
            }

            val metrics = paint.fontMetrics
            // Measured again with the possibly replaced paint, so the bitmap width matches what
            // drawText will actually cover.
            val textWidth = paint.measureText(message) + 0f
            // Ascent is negative, so this is the full distance from the top of the tallest glyphs
            // to the lowest descender.
            val textHeight = metrics.descent - metrics.ascent

            // Both sides are rounded up and held at a minimum of 1, because Bitmap.createBitmap
            // rejects a zero width or height. An empty message still yields a valid 1 px wide
            // bitmap.
            val bitmap =
                Bitmap.createBitmap(
                    Math.max(1, Math.ceil((textWidth + 0f).toDouble()).toFloat().toInt()),
                    Math.max(1, Math.ceil((textHeight + 0f).toDouble()).toFloat().toInt()),
                    Bitmap.Config.ARGB_8888,
                )
            // The baseline is placed at -ascent, so the glyph tops sit at y = 0 and descenders end
            // at the bitmap's bottom edge.
            CanvasFactory.create(bitmap, "createBitmap(...)", bitmap, 0f, 0f)
                .drawText(message, 0f, -metrics.ascent, paint)

            return TextSprite(bitmap, 0f)
        }

        // Swaps rows and columns of a 2D tensor.
        @JvmStatic
        fun transposeTensor(x: Tensor): Tensor? {
            // Same pattern as the other kernels: returns null when disabled, and returns null
            // after reporting when anything throws.
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                // Output shape is [cols, rows]. Both arrays are row-major, so only the index
                // arithmetic changes.
                val rows = x.shape[0]
                val cols = x.shape[1]
                val output = Tensor(intArrayOf(cols, rows))
                val inputData = x.data
                val outputData = output.data

                for (r in 0 until rows) {
                    for (c in 0 until cols) {
                        // Example with a 2x3 input: element (1, 2) at index 5 goes to 2*2+1 = 5 in
                        // the 3x2 output, and element (0, 1) at index 1 goes to 1*2+0 = 2.
                        outputData[c * rows + r] = inputData[r * cols + c]
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        // Collects the enabled producer components, skipping duplicates.
        @JvmStatic
        fun collectActiveProducers(session: BroadcastSession): java.util.ArrayList<BroadcastComponent> {
            val components = java.util.ArrayList<BroadcastComponent>()
            // Order is primary, sub, chat, then aux and extra. The first three depend on their
            // enabled flags; aux and extra have no flag here and join whenever they are non-null.
            if (session.primaryEnabled) {
                val primary = session.primaryProducer
                // contains compares with equals, so a component shared by two slots appears once,
                // at the position of the first slot that holds it.
                if (primary != null && !components.contains(primary)) {
                    components.add(session.primaryProducer)
                }
            }
            if (session.subEnabled) {
                val sub = session.subProducer
                if (sub != null && !components.contains(sub)) {
                    components.add(session.subProducer)
                }
            }
            if (session.chatEnabled) {
                val chat = session.chatProducer
                if (chat != null && !components.contains(chat)) {
                    components.add(session.chatProducer)
                }
            }
            // with(...) makes the nullable producer the receiver, so `this` in the check refers to
            // the aux component.
            with(session.auxProducer) {
                if (this != null && !components.contains(this)) {
                    components.add(session.auxProducer)
                }
            }
            with(session.extraProducer) {
                if (this != null && !components.contains(this)) {
                    components.add(session.extraProducer)
                }
            }
            return components
        }

        /**
         * Builds one countdown view whose kind comes from a style ordinal lookup: 1 is a 40 dp
         * circle at top-start with 5 dp margins, 2 is a 35 dp high timer at top-start, 3 is a
         * wrap-content progress view 40 dp above bottom-start, and any other value is a bare
         * circle view. Layout params are matched to the container type so alignment rules or
         * gravity take effect. The view is not added to the container here.
         */
        @JvmStatic
        fun strip(
            context: Context,
            container: ViewGroup,
        ): CountdownWidget =
            when (CountdownStyleMap.ordinals[EnumOrdinals.ordinal(1)]) {
                1 -> {
                    val v = CircleCountdownView(context)
                    // A container that is neither RelativeLayout nor FrameLayout gets size-only
                    // params, with no margins or alignment.
                    v.layoutParams = when (container) {
                        is RelativeLayout -> RelativeLayout.LayoutParams(
                            DisplayUnits.dpToPx(40f, context).toInt(),
                            DisplayUnits.dpToPx(40f, context).toInt()
                        ).apply {
                            // The same 5 dp margin on all four sides keeps the circle off both
                            // parent edges it is aligned to.
                            val margin = DisplayUnits.dpToPx(5f, context).toInt()
                            setMargins(margin, margin, margin, margin)
                            addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                        }

                        is FrameLayout -> FrameLayout.LayoutParams(
                            DisplayUnits.dpToPx(40f, context).toInt(),
                            DisplayUnits.dpToPx(40f, context).toInt()
                        ).apply {
                            val margin = DisplayUnits.dpToPx(5f, context).toInt()
                            setMargins(margin, margin, margin, margin)
                            gravity = Gravity.TOP or Gravity.START
                        }

                        else -> ViewGroup.LayoutParams(
                            DisplayUnits.dpToPx(40f, context).toInt(),
                            DisplayUnits.dpToPx(40f, context).toInt()
                        )
                    }
                    v
                }
                2 -> {
                    // Inflates the timer layout into v, which is passed as root. The layout's
                    // children become v's children.
                    val v = TextCountdownView(context, 1)
                    // With a non-null root, View.inflate attaches the layout and returns the root
                    // itself, so view is v and the lookups search its new children.
                    val view = View.inflate(context, Layouts.timer_count_down, v)
                    // progressText and container are not created by the constructor; they are
                    // taken from the inflated layout by id and must exist in it.
                    v.progressText = view.findViewById(Ids.view_progress_text)
                    v.container = view.findViewById(Ids.timer_container)
                    v.layoutParams = when (container) {
                        is RelativeLayout -> RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUnits.dpToPx(
                                35f,
                                context
                            ).toInt()
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                        }

                        is FrameLayout -> FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUnits.dpToPx(
                                35f,
                                context
                            ).toInt()
                        ).apply {
                            gravity = Gravity.TOP or Gravity.START
                        }

                        else -> RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUnits.dpToPx(
                                35f,
                                context
                            ).toInt()
                        )
                    }
                    v
                }
                3 -> {
                    // Passes 0 where the timer case passes 1, and inflates the progress layout
                    // with its own container id.
                    val v = TextCountdownView(context, 0)
                    val view = View.inflate(context, Layouts.progress_count_down, v)
                    v.progressText = view.findViewById(Ids.view_progress_text)
                    v.container = view.findViewById(Ids.progress_container)
                    v.layoutParams = when (container) {
                        is RelativeLayout -> RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only the bottom margin is set: 40 dp lifts the view above the bottom
                            // edge it is aligned to.
                            setMargins(
                                0,
                                0,
                                0,
                                DisplayUnits.dpToPx(
                                    40f,
                                    context
                                ).toInt()
                            )
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                        }

                        is FrameLayout -> FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.BOTTOM or Gravity.START
                            setMargins(
                                0,
                                0,
                                0,
                                DisplayUnits.dpToPx(
                                    40f,
                                    context
                                ).toInt()
                            )
                        }

                        else -> ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    v
                }
                else -> CircleCountdownView(context)
            }

        /**
         * Volatile, so a value written by one thread is visible to readers on other threads. Two
         * first calls at the same time may both read the resource; the second write simply
         * replaces the first with the same contents.
         */
        @JvmField
        @Volatile
        var faceMeshUvCache: FloatArray? = null

        @JvmStatic
        fun loadFaceMeshUv(context: Context): FloatArray {
            // Every call after the first successful load returns the cached array without touching
            // resources.
            faceMeshUvCache?.let { return it }
            val floats =
                context.resources.openRawResource(R.raw.face_mesh_uv).use { stream ->
                    val bytes = h0_2.e0(stream)
                    val floatBuffer =
                        java.nio.ByteBuffer
                            .wrap(bytes)
                            .order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    // Each float takes 4 bytes, and a trailing remainder under 4 bytes is ignored.
                    // For example, 10 bytes give 2 floats.
                    FloatArray(bytes.size / 4) { floatBuffer.float }
                }
            faceMeshUvCache = floats
            return floats
        }

        @JvmStatic
        fun permuteTensor3d(input: Tensor): Tensor? {
            // Swaps the first and last axes and keeps the middle one. Input and output both hold
            // d0*d1*d2 floats in row-major order, so only the positions change.
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                val d0 = input.shape[0]
                val d1 = input.shape[1]
                val d2 = input.shape[2]

                // Permute (d0, d1, d2) -> (d2, d1, d0)
                val output = Tensor(intArrayOf(d2, d1, d0))

                val outputData = output.data

                val inputData = input.data

                // Visits every input element once and writes it to one output slot. The
                // IndexMath.linear arguments combine i, j and k with the strides of each layout.
                for (i in 0 until d0) {
                    for (j in 0 until d1) {
                        for (k in 0 until d2) {
                            val inputIndex = IndexMath.linear(j, d2, i * d1 * d2, k)
                            val outputIndex = IndexMath.linear(j, d0, k * d1 * d0, i)
                            outputData[outputIndex] = inputData[inputIndex]
                        }
                    }
                }

                return output
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        // Looks up 128 token embeddings per text: output shape [texts, 128, embeddingDim].
        @JvmStatic
        fun embedTexts(
            titles: Array<String>,
            titleEmbeddings: Tensor,
        ): Tensor? {
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                val batchSize = titles.size
                // The embeddings table is [rows, embeddingDim], and each token id selects one row
                // of it.
                val embeddingDim = titleEmbeddings.shape[1]

                // Create output embeddings array
                val out = Tensor(intArrayOf(batchSize, 128, embeddingDim))
                val outData = out.data
                val srcData = titleEmbeddings.data

                // Fill titleEmbedding
                for (bIdx in 0 until batchSize) {
                    // The tokenizer result is indexed 0 until 128. Entries beyond 128 are ignored,
                    // and a shorter result fails the index, which lands in the catch and makes the
                    // method return null.
                    val tokens = TensorUtils.tokenizer.tokenize(titles[bIdx])

                    for (t in 0 until 128) {
                        val tokenId = tokens[t]

                        // A token id at or beyond the table's row count makes arraycopy throw,
                        // which also ends in null. With embeddingDim 64, token id 5 copies source
                        // floats 320..383.
                        val srcOffset = tokenId * embeddingDim // embedding_matrix[token_id, :]
                        // Each text owns a 128 * embeddingDim block. For text 2, position 3 and
                        // dim 64, the destination starts at 2*8192 + 3*64 = 16576.
                        val dstOffset = bIdx * (128 * embeddingDim) + t * embeddingDim

                        // out_embedder[b_idx, t, :] = embedding_matrix[token_id, :]
                        System.arraycopy(srcData, srcOffset, outData, dstOffset, embeddingDim)
                    }
                }
                return out
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        // Mixes input channels into the output buffer through the matrix, frame by frame.
        @JvmStatic
        fun processSamples(
            am: ByteBuffer,
            af: PcmFormat,
            bm: ByteBuffer,
            bf: PcmFormat,
            ac: MixMatrix,
            count: Int,
            mix: Boolean,
        ) {
            // aInt and bInt record whether each buffer holds 16-bit shorts. Any other encoding is
            // read or written as 32-bit floats.
            val aInt = af.encoding == 2 // PCM_16BIT
            var bInt = true
            if (bf.encoding != 2) {
                bInt = false
            }
            // Coefficients are indexed as inCh * outputChannels + outCh, so the matrix is stored
            // input-major.
            val aIn = ac.inputChannels
            val bOut = ac.outputChannels
            val input = FloatArray(aIn)
            val output = FloatArray(bOut)
            // count is the number of frames. Each frame reads inputChannels samples from am and
            // writes outputChannels samples to bm, advancing both buffer positions.
            repeat(count) {
                // When mix is set, the existing output frame is read first and the position is
                // rewound. The new values are added to what bm already held and then written over
                // it in place.
                if (mix) {
                    val bPos = bm.position()
                    for (ch in 0 until bOut) {
                        // Both flags are bInt, so existing output is read in its own native scale
                        // and is not rescaled.
                        output[ch] = readSample(bm, bInt, bInt)
                    }
                    (bm as Buffer).position(bPos)
                }
                for (ch in 0 until aIn) {
                    // Input samples are converted into the output's scale: short range when bm is
                    // 16-bit, and -1..1 otherwise.
                    input[ch] = readSample(am, aInt, bInt)
                }
                for (outCh in 0 until bOut) {
                    for (inCh in 0 until aIn) {
                        // Example with 2 inputs, 1 output and coefficients [0.5, 0.5]: input
                        // shorts 1000 and 3000 mix to 2000.
                        output[outCh] += input[inCh] * ac.coefficients[inCh * bOut + outCh]
                    }
                    if (bInt) {
                        // Clamping happens before the narrowing conversion, so a sum such as 40000
                        // saturates at 32767 rather than wrapping to a negative short.
                        bm.putShort(Numbers.constrain(output[outCh], -32768f, 32767f).toInt().toShort())
                    } else {
                        bm.putFloat(Numbers.constrain(output[outCh], -1f, 1f))
                    }
                    // Resets the slot so the next frame starts from zero, or from the rewound
                    // output when mixing.
                    output[outCh] = 0f
                }
            }
        }

        // Reads one sample; toShortRange selects the 16-bit scale, otherwise the -1..1 float scale.
        @JvmStatic
        fun readSample(buffer: ByteBuffer, isShort: Boolean, toShortRange: Boolean): Float {
            // Negative values scale by 32768 and positive values by 32767, so both ends of the
            // short range map exactly onto -1 and 1.
            val positiveScale = 32767
            if (toShortRange) {
                if (isShort) {
                    return buffer.short.toFloat()
                }
                val f = buffer.float
                // Example: a float of -1 becomes -32768 and 0.5 becomes 16383.5. Floats outside
                // -1..1 are clamped to the short limits.
                return Numbers.constrain(f * (if (f < 0f) 32768 else positiveScale), -32768f, 32767f)
            }
            if (isShort) {
                val s = buffer.short
                // Example: short -16384 gives -0.5 and short 32767 gives exactly 1.
                return s.toFloat() / (if (s < 0) 32768 else positiveScale)
            }
            return buffer.float
        }

        /**
         * Takes a sliding max over the length axis with stride 1 and no padding. x is [batch,
         * length, dim], and the output length is length - poolSize + 1, so 10 and 3 give 8. As in
         * the other kernels, a disabled class or any exception yields null.
         */
        @JvmStatic
        fun maxPool(x: Tensor, poolSize: Int): Tensor? {
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                val shape = x.shape
                val batch = shape[0]
                val length = shape[1]
                val dim = shape[2]
                val outLength = length - poolSize + 1
                val result = Tensor(intArrayOf(batch, outLength, dim))
                val input = x.data
                val output = result.data
                for (b in 0 until batch) {
                    for (d in 0 until dim) {
                        for (t in 0 until outLength) {
                            val offset = t * dim
                            val outIndex = b * outLength * dim + offset + d
                            val inIndex = b * length * dim + offset + d
                            // Starting at negative infinity lets any real value replace it. A NaN
                            // in the window makes the cell NaN, because Math.max returns NaN.
                            output[outIndex] = Float.NEGATIVE_INFINITY
                            for (k in 0 until poolSize) {
                                // k * dim steps one time position forward within the same batch
                                // and channel. With dim 4, b=0, t=2, d=1 and poolSize 3, it reads
                                // indices 9, 13 and 17.
                                output[outIndex] = Math.max(output[outIndex], input[k * dim + inIndex])
                            }
                        }
                    }
                }
                return result
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        /**
         * Turns an inclusive IntRange into the half-open bounds that nextInt(from, until) expects.
         * When last is Int.MAX_VALUE it cannot be increased, so first is lowered and the result
         * shifted up by one. A range covering every Int uses the unbounded nextInt(). Example:
         * 1..6 calls nextInt(1, 7); 5..Int.MAX_VALUE calls nextInt(4, Int.MAX_VALUE) and adds 1.
         */
        @JvmStatic
        fun RandomSource.nextIntInRange(range: IntRange): Int {
            val empty = range.isEmpty()
            var first = range.first
            if (empty) {
                // Empty means first is greater than last, as in 5..4, and throws before any random
                // value is drawn.
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            var last = range.last
            if (last < Int.MAX_VALUE) {
                last++
                return this.nextInt(first, last)
            }
            if (first > Int.MIN_VALUE) {
                first--
                return this.nextInt(first, last) + 1
            }
            return this.nextInt()
        }

        /**
         * Prefers a stored profile URL whose trimmed form starts with "http". Otherwise it builds
         * a URL for the platform key from the login name (falling back to the user name) or from
         * the id. It returns an empty string when the needed field is missing or fails its check,
         * or when the platform key is unknown.
         */
        @JvmStatic
        fun buildProfileUrl(platform: String, user: UserModel): String {
            val profileUrl = user.profileUrl
            val loginName = user.loginName ?: user.userName
            val id = user.id
            if (profileUrl != null) {
                val trimmed = profileUrl.trim()
                // The check is case-sensitive and also matches https. A value without a scheme,
                // such as a bare domain, falls through to the per-platform rule.
                if (trimmed.startsWith("http")) {
                    return trimmed
                }
            }
            // All whitespace is removed, not just trimmed: " Some User " becomes "SomeUser", which
            // is then lowercased to "someuser" for twitch and kick.
            val handle = loginName?.trim()?.let { Regex("\\s+").replace(it, "") } ?: ""
            // youtube needs an id starting with "UC" and facebook needs a non-blank id; neither
            // uses the handle. Matching the platform key is case-sensitive.
            return when (platform) {
                "youtube" -> id?.takeIf { it.startsWith("UC") }?.let { "https://youtube.com/channel/$it" } ?: ""
                "twitch" -> if (handle.length > 0) "https://twitch.tv/" + handle.lowercase(Locale.ROOT) else ""
                "kick" -> if (handle.length > 0) "https://kick.com/" + handle.lowercase(Locale.ROOT) else ""
                "facebook" -> id?.takeIf { !it.isBlank() }?.let { "https://facebook.com/$it" } ?: ""
                else -> ""
            }
        }

        @JvmStatic
        fun addDiscoverPill(
            host: DiscoverHost,
            group: ChipGroup,
            text: String,
            selected: Boolean,
            onClick: () -> Unit,
        ): TextView {
            // attachToRoot is false, so the group's layout params are applied but the view is
            // added only after its text, state and listener are set.
            val view = host.layoutInflater.inflate(R.layout.item_discover_pill, group, false)
            // The layout's root must be a TextView, or this cast throws ClassCastException before
            // anything is added.
            val pill = view as TextView
            pill.text = text
            pill.isSelected = selected
            pill.setOnClickListener { onClick.invoke() }
            group.addView(pill)
            return pill
        }

        /**
         * Starts consumers first, and starts producers only if every consumer task reported no
         * error, so producers never start after a consumer failure. Success moves the result to
         * state 2. Otherwise the first error is stored at slot 0 and the initial state 1 stays.
         */
        @JvmStatic
        fun startBroadcast(session: BroadcastSession): BroadcastResult {
            val result = BroadcastResult(1, null)
            // Both lists are built from the session's current flags before any task runs, so flag
            // changes during the start are not seen.
            val consumers = collectConsumers(session)
            val producers = collectActiveProducers(session)
            var error = runComponentTasks(1, session, consumers)
            if (error == null) {
                error = runComponentTasks(1, session, producers)
            }
            if (error == null) {
                result.setState(2)
                return result
            }
            result.putError(0, error)
            return result
        }

        // Element-wise ReLU, in place.
        @JvmStatic
        fun relu(x: Tensor) {
            // When disabled, the tensor is left unchanged, and there is no return value to signal
            // that.
            if (!CrashGuard.isDisabled(TextBitmaps::class.java)) {
                try {
                    val data = x.data
                    val length = data.size
                    for (i in 0 until length) {
                        // NaN and -0f both compare false against 0f, so they are kept as they are.
                        if (data[i] < 0f) {
                            data[i] = 0f
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(TextBitmaps::class.java, th)
                    return
                }
            }
        }

        /**
         * Chooses a request type from the type string: "authorization" delegates to
         * AuthRequest.fromJson, "end_session" builds a LogoutRequest field by field, and any other
         * value, including null, throws IllegalArgumentException. Malformed JSON, or a missing
         * "configuration" object on the logout path, throws JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun requestFromJson(json: String, type: String?): AuthManagementRequest {
            val obj = JSONObject(json)
            if ("authorization" == type) {
                return AuthRequest.fromJson(obj)
            }
            if ("end_session" != type) {
                throw IllegalArgumentException("No AuthorizationManagementRequest found matching to this json schema")
            }
            LogoutRequest.builtInParams
            // configuration is the only logout field that getJSONObject requires; the other fields
            // are read as optional values.
            val configuration = ServiceConfig.fromJson(obj.getJSONObject("configuration"))
            HashMap<String, String>()
            val generatedState = generateState()
            if (generatedState != null) {
                com.bumptech.glide.d_2.o(generatedState, "state must not be empty")
            }
            val idTokenHint = com.bumptech.glide.c_2.w("id_token_hint", obj)
            if (idTokenHint != null) {
                com.bumptech.glide.d_2.o(idTokenHint, "idTokenHint must not be empty")
            }
            val postLogoutRedirectUri = com.bumptech.glide.c_2.A("post_logout_redirect_uri", obj)
            val state = com.bumptech.glide.c_2.w("state", obj)
            if (state != null) {
                com.bumptech.glide.d_2.o(state, "state must not be empty")
            }
            val uiLocales = com.bumptech.glide.c_2.w("ui_locales", obj)
            if (uiLocales != null) {
                com.bumptech.glide.d_2.o(uiLocales, "uiLocales must be null or not empty")
            }
            val additional =
                ParamChecks.checkAdditional(
                    com.bumptech.glide.c_2.y("additionalParameters", obj),
                    LogoutRequest.builtInParams,
                )
            // The additional map is copied and then wrapped as unmodifiable, so neither the caller
            // nor later edits to the checked map can change the request.
            return LogoutRequest(
                configuration,
                idTokenHint,
                postLogoutRedirectUri,
                state,
                uiLocales,
                Collections.unmodifiableMap(HashMap(additional)),
            )
        }

        /**
         * On API 30 and above, delegates to WindowFits. Below that, it edits the legacy
         * systemUiVisibility bits 0x700 on the decor view, clearing them when fits is true and
         * setting them when false, and leaves all other bits as they were.
         */
        @JvmStatic
        fun applyDecorFits(window: Window, fits: Boolean) {
            if (Build.VERSION.SDK_INT >= 30) {
                WindowFits.update(window, fits)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            decorView.systemUiVisibility =
                if (fits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        // Sweeps the shine sprite across the clip rect during the first 55% of each 3.2 s cycle.
        @JvmStatic
        fun SpriteCanvas.drawShine(
            shine: TextSprite,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            time: Float,
        ) {
            // phase is the fraction of the current 3.2 s cycle. For example, time 4.0 gives 0.8 /
            // 3.2 = 0.25.
            val phase = time % 3.2f / 3.2f
            // progress runs from 0 to 1 over the first 55 percent of the cycle, so a phase of 0.25
            // becomes about 0.45. The rest of the cycle returns before the canvas is touched.
            val progress = if (phase > 0.55f) -1f else phase / 0.55f
            if (progress < 0f) {
                return
            }
            val shineWidth = shine.width()
            clipRect(left, top, right, bottom)
            // x moves from left - shineWidth at progress 0 to right + shineWidth at progress 1, so
            // the sprite enters and leaves fully outside the rect. y centres it vertically on the
            // rect.
            com.facebook.appevents.i_2.b0(
                this,
                shine,
                (shineWidth * 2f + (right - left)) * progress + (left - shineWidth),
                top - (shine.height() - (bottom - top)) / 2f,
                0f,
                0f,
                18f,
                0f,
                0f,
                216,
            )
            restore()
        }

        /**
         * Computes a row-wise softmax in place over a [rows, cols] tensor. The row maximum is
         * subtracted before exp so large inputs do not overflow to infinity; the factor cancels in
         * the division. Example: row [1, 2, 3] gives exps of about [0.135, 0.368, 1] with sum
         * 1.503, so about [0.090, 0.245, 0.665].
         */
        @JvmStatic
        fun softmax(x: Tensor) {
            if (!CrashGuard.isDisabled(TextBitmaps::class.java)) {
                try {
                    val rows = x.shape[0]
                    val cols = x.shape[1]
                    val data = x.data
                    for (row in 0 until rows) {
                        // start doubles as the cursor of the final dividing pass, which is why it
                        // is a var.
                        var start = row * cols
                        val end = start + cols
                        var max = Float.NEGATIVE_INFINITY
                        for (k in start until end) {
                            val value = data[k]
                            if (value > max) {
                                max = value
                            }
                        }
                        var sum = 0f
                        for (k in start until end) {
                            // exp runs in double and is narrowed back to float before it is
                            // summed.
                            data[k] = Math.exp((data[k] - max).toDouble()).toFloat()
                            sum += data[k]
                        }
                        while (start < end) {
                            data[start] /= sum
                            start++
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(TextBitmaps::class.java, th)
                    return
                }
            }
        }

        /**
         * Stops in the reverse order of startBroadcast: producers first, then consumers only if
         * the producers reported no error. Success sets state 3. On a producer error, the error is
         * passed to addError and also stored at slot 0.
         */
        @JvmStatic
        fun stopBroadcast(session: BroadcastSession): BroadcastResult {
            val result = BroadcastResult(1, null)
            // Consumers are collected before any producer stops, from the flags as they are at the
            // time of the call.
            val consumers = collectConsumers(session)
            var error = runComponentTasks(2, session, collectActiveProducers(session))
            if (error == null) {
                error = runComponentTasks(2, session, consumers)
            } else {
                result.addError(error)
            }
            if (error == null) {
                result.setState(3)
                return result
            }
            result.putError(0, error)
            return result
        }

        /**
         * Transitions producers, then consumers, each through transitionComponents, and logs the
         * start and end of each phase. The method returns nothing, so callers cannot see errors
         * reported by the tasks.
         */
        @JvmStatic
        fun teardownBroadcast(session: BroadcastSession) {
            BroadcastLog.log("APPBroadcastManager teardownBroadcast start")
            val result = BroadcastResult(4, null)
            val consumers = collectConsumers(session)
            val producers = collectActiveProducers(session)
            BroadcastLog.log("producers transitionComponents start")
            transitionComponents(session, producers)
            BroadcastLog.log("producers transitionComponents end")
            BroadcastLog.log("consumers transitionComponents start")
            transitionComponents(session, consumers)
            BroadcastLog.log("consumers transitionComponents end")
            result.setState(0)
            BroadcastLog.log("APPBroadcastManager teardownBroadcast end")
        }

        // Scrolls copies of the text sprite horizontally across the clip rect, one per (width + gap).
        @JvmStatic
        fun SpriteCanvas.drawMarquee(
            text: TextSprite,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            speed: Float,
            time: Float,
            gap: Float,
            alpha: Float,
        ) {
            // step is the distance between copies. A zero or negative step returns at once, which
            // also keeps the while loop below from never advancing.
            val step = text.width() + gap
            if (step <= 0f) {
                return
            }
            // Centres the sprite vertically within the rect.
            val y = (bottom - top - text.height()) / 2f + top
            clipRect(left, top, right, bottom)
            // * and % share precedence and group left to right, so this is (speed * time) % step.
            // With speed 50, time 3 and step 120, 150 % 120 = 30, so copies start at left - 30 and
            // repeat every 120 px until past right.
            var x = left - speed * time % step
            while (x < right) {
                com.facebook.appevents.i_2.b0(this, text, x, y, 0f, alpha, 0f, 0f, 0f, 232)
                x += step
            }
            restore()
        }

        // Runs one task per component and returns the first error reported, if any.
        @JvmStatic
        fun runComponentTasks(
            mode: Int,
            session: BroadcastSession,
            list: java.util.ArrayList<BroadcastComponent>,
        ): BroadcastError? {
            val service: ExecutorService
            try {
                // One thread per component, so all tasks run at once. An empty list makes
                // newFixedThreadPool throw IllegalArgumentException, which is caught here.
                service = Executors.newFixedThreadPool(list.size)
            } catch (e: Exception) {
                val failure = BroadcastFailure(34, 2)
                android.support.v4.media.session.b_2.s("h")
                BroadcastLog.level
                // The exception is recorded with Crashlytics, and a BroadcastFailure(34, 2) is
                // returned before any task is submitted.
                FirebaseCrashlytics.getInstance().recordException(e)
                return failure
            }
            // The completion service returns futures in the order the tasks finish, not the order
            // they were submitted.
            val completion = ExecutorCompletionService<BroadcastResult>(service)
            for (component in list) {
                completion.submit(ComponentTask(mode, component, session))
            }
            var error: BroadcastError? = null
            // Collects up to list.size results. take() blocks until some task finishes, so the
            // 1000 ms timeout on get applies to a future that has already completed.
            for (i in 0 until list.size) {
                try {
                    val future = completion.take()
                    if (future != null) {
                        val result = future.get(1000L, TimeUnit.MILLISECONDS)
                        // The first reported error stops collection. Tasks still running are not
                        // cancelled, and shutdown lets them finish.
                        if (result != null && result.firstError() != null) {
                            error = result.firstError()
                            error.toString()
                            android.support.v4.media.session.b_2.s("h")
                            error.toString()
                            BroadcastLog.level
                            break
                        }
                    }
                } catch (e: ExecutionException) {
                    // A task that threw, or an interrupt while waiting, becomes
                    // BroadcastFailure(34, 2) without breaking the loop, so a later error can
                    // replace it.
                    error = BroadcastFailure(34, 2)
                    android.support.v4.media.session.b_2.v("h")
                    e.toString()
                    BroadcastLog.level
                } catch (e: InterruptedException) {
                    error = BroadcastFailure(34, 2)
                    android.support.v4.media.session.b_2.v("h")
                    e.toString()
                    BroadcastLog.level
                } catch (e: TimeoutException) {
                    // A timeout leaves error as it was and moves on to the next result.
                    e.toString()
                    BroadcastLog.level
                }
            }
            // shutdown accepts no new tasks but does not wait for running ones, so the method can
            // return while tasks are still active.
            service.shutdown()
            return error
        }

        // Packs two floats into one long: x in the high 32 bits, y in the low 32 bits.
        @JvmStatic
        fun packOffset(x: Float, y: Float): Long {
            // Raw bits keep NaN payloads and -0f exactly. Masking the low word keeps y's sign
            // extension from overwriting x. Example: packOffset(1f, 2f) = 0x3F800000_40000000.
            val high = x.toRawBits().toLong()
            val packed = (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
            PackedOffset.stable
            return packed
        }

        // Runs the transition task for every component for at most about five seconds,
        // then cancels whatever has not finished.
        @JvmStatic
        fun transitionComponents(session: BroadcastSession, list: java.util.ArrayList<BroadcastComponent>) {
            // An empty list returns at once, because a fixed pool of 0 threads throws
            // IllegalArgumentException.
            if (list.isEmpty()) return
            // Pool size equals the component count, so no transition task waits in a queue behind
            // another.
            val service = Executors.newFixedThreadPool(list.size)
            val completion = ExecutorCompletionService<BroadcastResult>(service)
            val iterator = list.iterator()
            // futures keeps submission order, so the cleanup loop can check and cancel by index
            // whatever order tasks finish in.
            val futures = java.util.ArrayList<Future<BroadcastResult>>()
            while (iterator.hasNext()) {
                val component = iterator.next()
                futures.add(completion.submit(TransitionTask(component, session)))
            }
            // now is refreshed in the finally block after every round, so the time budget counts
            // waiting in poll as well as time in get.
            val start = System.nanoTime()
            var now = System.nanoTime()
            var done = 0
            while (done < list.size) {
                val unit = TimeUnit.SECONDS
                // The budget is checked only at the top of each round. A poll that began just
                // before the five second mark can still wait its full 4 s.
                if (now - start >= unit.toNanos(5L)) {
                    break
                }
                try {
                    // Each poll waits at most 4 s, and a poll that times out still counts toward
                    // done. With 3 components that never finish, rounds end at about 4 s and 8 s,
                    // and the third round stops at the check, so the method takes about 8 s.
                    val future = completion.poll(4L, unit)
                    if (future != null) {
                        val result = future.get()
                        if (result != null && result.firstError() != null) {
                            val error = result.firstError()
                            error.toString()
                            android.support.v4.media.session.b_2.s("h")
                            error.toString()
                            BroadcastLog.level
                            // An error stops waiting. It is only logged and is not returned to the
                            // caller.
                            break
                        }
                    }
                } catch (e: ExecutionException) {
                    BroadcastFailure(34, 2)
                    android.support.v4.media.session.b_2.v("h")
                    e.toString()
                    BroadcastLog.level
                } catch (e: InterruptedException) {
                    BroadcastFailure(34, 2)
                    android.support.v4.media.session.b_2.v("h")
                    e.toString()
                    BroadcastLog.level
                } finally {
                    now = System.nanoTime()
                }
                done++
            }
            // Any task still not done is cancelled with interruption, whether the loop ended by
            // time, by error or by count.
            for (index in 0 until list.size) {
                val future = futures[index]
                if (!future.isDone) {
                    future.cancel(true)
                    BroadcastLog.level
                }
            }
            service.shutdown()
        }

        // Packs two floats into one long: width in the high 32 bits, height in the low 32 bits.
        @JvmStatic
        fun packSize(width: Float, height: Float): Long {
            // Same layout as packOffset. packSize(100f, 50f) puts 0x42C80000 in the high word and
            // 0x42480000 in the low word.
            val high = width.toRawBits().toLong()
            val packed = (height.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
            PackedSize.stable
            return packed
        }

        /**
         * A composable that forwards its styling to AdButtons.button with a fixed CLOSE value.
         * Every parameter has a default, so callers override only what they need. Defaults are
         * evaluated during composition, including the accent colour read from the current theme
         * palette.
         */
        @Composable
        @JvmStatic
        fun closeButton(
            alignment: AnchorAlignment = Anchors.closeButton,
            padding: EdgePadding =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.a.let {
                    // A single value is used for all four edges.
                    EdgePadding(it, it, it, it)
                },
            backgroundColor: Long = ThemeLocals.palette.current.accent(),
            contentColor: Long = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.c,
            borderColor: Long = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.b,
            style: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2 = closeButtonStyle(),
            options: d0_2? = null,
        ) = AdButtons.button(
            alignment,
            padding,
            backgroundColor,
            contentColor,
            borderColor,
            style,
            com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2.CLOSE,
            options,
        )

        // Adds the bias vector b to the last dimension of the 3D tensor x, in place.
        @JvmStatic
        fun addBias(x: Tensor, b: Tensor) {
            // b must hold at least d2 values. Each bias value is added to every [i, j] row at its
            // position k, so with bias [1, 2] a row [0, 0] becomes [1, 2].
            if (!CrashGuard.isDisabled(TextBitmaps::class.java)) {
                try {
                    val shape = x.shape
                    val d0 = shape[0]
                    val d1 = shape[1]
                    val d2 = shape[2]
                    val data = x.data
                    val bias = b.data
                    for (i in 0 until d0) {
                        for (j in 0 until d1) {
                            for (k in 0 until d2) {
                                data[IndexMath.linear(j, d2, i * d1 * d2, k)] += bias[k]
                            }
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(TextBitmaps::class.java, th)
                    return
                }
            }
        }

        /**
         * Wraps a bid's price in ImpressionLevelData together with price / 1000, so a price of 2.5
         * also passes 0.0025. A null bid returns null at once. Any exception while building the
         * data is logged and also yields null.
         */
        @JvmStatic
        fun impressionFromBid(bid: AdBid?): ImpressionLevelData? {
            if (bid == null) {
                return null
            }
            return try {
                ImpressionLevelData(null, bid.price, bid.price / 1000.0)
            } catch (e: Exception) {
                Log.log(e)
                null
            }
        }

        // Interprets the 64 bits as an unsigned value.
        @JvmStatic
        fun unsignedToDouble(value: Long): Double =
            (value ushr 11).toDouble() * 2048 + (value and 0x7ffL).toDouble()

        /**
         * Builds the style from an icon, tint and size, with the label "Close" and a fixed shape.
         * This is the default style that closeButton uses.
         */
        @Composable
        @JvmStatic
        fun closeButtonStyle(
            icon: IconPainter = PainterResources.painter(g6_2.ic_round_close_24),
            tint: Long = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.c,
            size: Long = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.d,
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2 {
            val shape = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.e
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2(icon, "Close", tint, shape, size)
        }

        /**
         * Maps ad formats to lowercase keys; Rewarded maps to "rewarded_video". Any other AdType
         * gives null, which callers must handle.
         */
        @JvmStatic
        fun adTypeName(type: AdType): String? =
            when (type) {
                AdType.Interstitial -> "interstitial"
                AdType.Rewarded -> "rewarded_video"
                AdType.Banner -> "banner"
                AdType.Mrec -> "mrec"
                AdType.Native -> "native"
                else -> null
            }

        /**
         * Narrows a generic Decoder to the JSON decoder. Any other format throws
         * IllegalStateException naming the actual class.
         */
        @JvmStatic
        fun Decoder.asJsonDecoder(): JsonReaderDecoder =
            this as? JsonReaderDecoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class,
                )

        /**
         * Encoder counterpart of asJsonDecoder, with the same failure behaviour.
         */
        @JvmStatic
        fun Encoder.asJsonEncoder(): JsonWriterEncoder =
            this as? JsonWriterEncoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class,
                )

        /**
         * Formats the bounds as a half-open range: (5, 5) gives "Random range is empty: [5, 5)."
         */
        @JvmStatic
        fun emptyRangeMessage(from: Number, until: Number): String =
            "Random range is empty: [" + from + ", " + until + ")."

        /**
         * Decides by the shorter side: 1920x1080 gives 3, 1280x720 gives 2 and 480x320 gives 1.
         * The checks run from largest to smallest because 1080 would also pass the 600 test.
         */
        @JvmStatic
        fun scaleFactorFor(width: Int, height: Int): Int {
            val min = Math.min(width, height)
            if (min >= 1080) {
                return 3
            }
            if (min >= 600) {
                return 2
            }
            return 1
        }

        /**
         * Shows a single-choice dialog of language codes: "global" first, then the device
         * language, then the preferred codes and all codes. Picking an item passes its code to
         * onSelected and dismisses the dialog.
         */
        @JvmStatic
        fun showStreamLanguageDialog(context: Context, selected: String, onSelected: (String) -> Unit) {
            StreamLanguages.all
            val deviceCode = StreamLanguages.deviceCode(Locale.getDefault())
            val codes =
                (listOf("global", deviceCode) + StreamLanguages.preferred + StreamLanguages.all).distinct()
            val labels =
                codes.map { code ->
                    var label: CharSequence = StreamLanguages.label(context, code)
                    // Only the global entry gets a second line. Its hint is shown at 85 percent
                    // size in the muted colour.
                    if (code == "global") {
                        val hint = context.getString(R.string.discover_lang_global_hint)
                        val builder = SpannableStringBuilder(label).append('\n')
                        label = builder
                        val start = builder.length
                        builder.append(hint)
                        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so each span covers exactly the
                        // hint text and does not spread to text inserted at either end.
                        builder.setSpan(RelativeSizeSpan(0.85f), start, builder.length, 33)
                        builder.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.discover_text_muted)),
                            start,
                            builder.length,
                            33,
                        )
                    }
                    label
                }
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.discover_stream_language)
                .setSingleChoiceItems(labels.toTypedArray(), codes.indexOf(selected)) { dialog, which ->
                    onSelected.invoke(codes[which])
                    dialog.dismiss()
                }
                .show()
        }

        @JvmStatic
        fun closeQuietly(source: ClosableSource?) {
            // Only IOException from close is swallowed. Any other exception still reaches the
            // caller, and a null source does nothing.
            if (source != null) {
                try {
                    source.close()
                } catch (e: IOException) {
                }
            }
        }

        // Concatenates 2D tensors along the column axis.
        @JvmStatic
        fun concatenate(tensors: Array<Tensor>): Tensor? {
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                // The row count comes from the first tensor. An empty array fails this index and
                // returns null through the catch.
                val rows = tensors[0].shape[0]
                var cols = 0
                for (tensor in tensors) {
                    cols += tensor.shape[1]
                }
                val result = Tensor(intArrayOf(rows, cols))
                val out = result.data
                for (row in 0 until rows) {
                    var offset = row * cols
                    for (tensor in tensors) {
                        val src = tensor.data
                        val width = tensor.shape[1]
                        // Example: widths 2 and 3 give 5 columns. Row 1 copies the first tensor's
                        // floats 2..3 to 5..6 and the second tensor's floats 3..5 to 7..9.
                        System.arraycopy(src, row * width, out, offset, width)
                        offset += width
                    }
                }
                return result
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        // 1D convolution: x is [batch, length, inDim], w is [kernel, inDim, outDim].
        @JvmStatic
        fun conv1d(x: Tensor, w: Tensor): Tensor? {
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                val xShape = x.shape
                val batch = xShape[0]
                val length = xShape[1]
                val inDim = xShape[2]
                val wShape = w.shape
                val kernel = wShape[0]
                // Valid convolution with stride 1 and no padding: length 10 and kernel 3 give 8
                // output positions.
                val outLength = length - kernel + 1
                val outDim = wShape[2]
                val result = Tensor(intArrayOf(batch, outLength, outDim))
                val input = x.data
                val output = result.data
                val weights = w.data
                for (b in 0 until batch) {
                    for (o in 0 until outDim) {
                        for (t in 0 until outLength) {
                            var sum = 0f
                            for (k in 0 until kernel) {
                                for (d in 0 until inDim) {
                                    // Input is read at batch block length*inDim*b, row t+k, column
                                    // d. Weights are walked as [k, d, o] in row-major order.
                                    sum = input[(k + t) * inDim + length * inDim * b + d] *
                                        weights[(k * inDim + d) * outDim + o] + sum
                                }
                            }
                            output[IndexMath.linear(t, outDim, outLength * outDim * b, o)] = sum
                        }
                    }
                }
                return result
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        // Fully connected layer: x * w + b.
        @JvmStatic
        fun dense(x: Tensor, w: Tensor, b: Tensor): Tensor? {
            if (CrashGuard.isDisabled(TextBitmaps::class.java)) return null
            try {
                val rows = x.shape[0]
                // The column count comes from b, so b.shape[0] must equal w's column count for the
                // bias to line up.
                val cols = b.shape[0]
                // A null from matrixMultiply becomes a NullPointerException that is caught below,
                // so this method also returns null.
                val result = matrixMultiply(x, w)!!
                val bias = b.data
                val out = result.data
                for (row in 0 until rows) {
                    for (col in 0 until cols) {
                        out[row * cols + col] += bias[col]
                    }
                }
                return result
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
            }
            return null
        }

        // Downscales a Y plane followed by an interleaved chroma plane by the given factor,
        // keeping even dimensions; falls back to a plain copy when no downscale is possible.
        @JvmStatic
        fun downscaleYuv(width: Int, height: Int, factor: Int, src: ByteArray): NvFrame {
            // A factor of 0 or 1 returns a copy at the original size, so the result never shares
            // src's array.
            if (factor <= 1) {
                val copy = src.copyOf()
                return NvFrame(width, height, 1, copy)
            }
            val scaledWidth = width / factor
            val scaledHeight = height / factor
            // Subtracting the low bit rounds down to even. For example, width 1283 with factor 2
            // gives 641 and then 640.
            val outWidth = scaledWidth - (scaledWidth and 1)
            val outHeight = scaledHeight - (scaledHeight and 1)
            // Below 2 in either dimension there is no whole chroma sample, so the full-size copy
            // is returned instead.
            if (outWidth >= 2 && outHeight >= 2) {
                val lumaSize = outWidth * outHeight
                // Luma plus half as many bytes of interleaved chroma: 640x360 needs 230400 +
                // 115200 bytes.
                val out = ByteArray(lumaSize / 2 + lumaSize)
                var index = 0
                for (row in 0 until outHeight) {
                    val rowStart = row * factor * width
                    var col = 0
                    while (col < outWidth) {
                        // Nearest-neighbour sampling takes every factor-th pixel of every
                        // factor-th row, with no averaging.
                        out[index] = src[col * factor + rowStart]
                        col++
                        index++
                    }
                }
                val chromaStart = height * width
                val chromaCols = outWidth / 2
                val chromaRows = outHeight / 2
                for (row in 0 until chromaRows) {
                    // Source chroma starts after width*height luma bytes, and each chroma row is
                    // width bytes long. Output chroma row r samples source chroma row r*factor.
                    val srcRow = row * factor * width + chromaStart
                    val dstRow = row * outWidth + lumaSize
                    for (col in 0 until chromaCols) {
                        // Each chroma pair is two bytes, so pair column c*factor starts at byte
                        // c*factor*2. Both bytes are copied together to keep the pair intact.
                        val srcIndex = col * factor * 2 + srcRow
                        val dstIndex = col * 2 + dstRow
                        out[dstIndex] = src[srcIndex]
                        out[dstIndex + 1] = src[srcIndex + 1]
                    }
                }
                return NvFrame(outWidth, outHeight, 1, out)
            }
            val copy = src.copyOf()
            return NvFrame(width, height, 1, copy)
        }

        /**
         * Keeps index when it still holds key. Otherwise, if the key has moved, returns its new
         * position. A null key, an empty provider, or a key no longer present returns the original
         * index unchanged.
         */
        @JvmStatic
        fun findIndexByKey(index: Int, provider: LazyItemProvider, key: Any?): Int {
            if (key != null && provider.itemCount() != 0 &&
                (index >= provider.itemCount() || key != provider.keyAt(index))
            ) {
                val found = provider.keyIndex.indexOf(key)
                if (found != -1) {
                    return found
                }
            }
            return index
        }

        // Reshapes x in place to [shape[0], product of the remaining dimensions].
        @JvmStatic
        fun flatten(x: Tensor) {
            // When disabled, the tensor is left as it is.
            val crashDisabled = CrashGuard.isDisabled(TextBitmaps::class.java)
            try {
                if (!crashDisabled) {
                    val shape = x.shape
                    // Tensors of rank 0 or 1 are left unchanged.
                    if (1 < shape.size) {
                        val length = shape.size
                        var flatSize = 1
                        for (i in 1 until length) {
                            flatSize *= x.shape[i]
                        }
                        // Example: shape [2, 3, 4] becomes [2, 12]. The element count is the same,
                        // so every float keeps its place.
                        val newShape = intArrayOf(x.shape[0], flatSize)
                        x.shape = newShape
                        val size = TensorUtils.shapeSize(newShape)
                        val resized = FloatArray(size)
                        // Copies min(old size, new size) floats into a fresh array, so a pure
                        // reshape keeps all data in the same order.
                        System.arraycopy(x.data, 0, resized, 0, Math.min(x.size, size))
                        x.data = resized
                        x.size = size
                        return
                    }
                }
                return
            } catch (th: Throwable) {
                CrashGuard.report(TextBitmaps::class.java, th)
                return
            }
        }

        /**
         * Chooses a Topics entry point from the AdServices extension versions. On API 33 and
         * above, an extension version of 4, or 5 and higher, leads to getSystemService. Otherwise,
         * on API 31 and 32, an S extension version of 11 or more uses TopicsLoader mode 1, 9 or 10
         * uses mode 2, and lower versions return without doing anything.
         */
        @JvmStatic
        fun loadTopicsManager(context: Context) {
            val sdk = Build.VERSION.SDK_INT
            val extension = AdServicesExtension
            var sVersion = 0
            // version() is only consulted on API 33 and above, so older devices always take the
            // S-extension branch.
            if ((if (sdk >= 33) extension.version() else 0) < 11) {
                if ((if (sdk >= 33) extension.version() else 0) < 5) {
                    if ((if (sdk >= 33) extension.version() else 0) != 4) {
                        val extensionS = AdServicesExtensionS
                        val builder: StringBuilder =
                            if ((if (sdk != 31 && sdk != 32) 0 else extensionS.version()) < 11) {
                                if ((if (sdk != 31 && sdk != 32) 0 else extensionS.version()) < 9) {
                                    return
                                }
                                val loader = TopicsLoader(context, 2)
                                try {
                                    loader.invoke(context)
                                    throw NullPointerException()
                                } catch (e: NoClassDefFoundError) {
                                    val message =
                                        StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=")
                                    val current = Build.VERSION.SDK_INT
                                    if (current == 31 || current == 32) {
                                        sVersion = extensionS.version()
                                    }
                                    message
                                }
                            } else {
                                val loader = TopicsLoader(context, 1)
                                try {
                                    loader.invoke(context)
                                    throw NullPointerException()
                                } catch (e: NoClassDefFoundError) {
                                    val message =
                                        StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=")
                                    val current = Build.VERSION.SDK_INT
                                    if (current == 31 || current == 32) {
                                        sVersion = extensionS.version()
                                    }
                                    message
                                }
                            }
                        r0_2.x(builder, "TopicsManager", sVersion)
                        return
                    }
                    val systemService: Any = context.getSystemService(TopicsService::class.java)
                    throw ClassCastException()
                }
                val systemService: Any = context.getSystemService(TopicsService::class.java)
                throw ClassCastException()
            }
            val systemService: Any = context.getSystemService(TopicsService::class.java)
            throw ClassCastException()
        }

        // Random URL-safe value without padding or line breaks.
        @JvmStatic
        fun generateState(): String {
            val random = SecureRandom()
            // 16 random bytes encode to 22 characters when no padding is added.
            val bytes = ByteArray(16)
            random.nextBytes(bytes)
            return Base64.encodeToString(bytes, 11)
        }

        // Collects the consumer components of the enabled slots, skipping duplicates.
        @JvmStatic
        fun collectConsumers(session: BroadcastSession): java.util.ArrayList<BroadcastComponent> {
            val list = java.util.ArrayList<BroadcastComponent>()
            val primary = session.primaryConsumers()
            val sub = session.subConsumers()
            val chatList = session.chatConsumers
            // The chat list is copied to an array first, so the loop below reads a snapshot.
            val chat = chatList.toTypedArray()
            val primaryEnabled = session.primaryEnabled
            var chatIndex = 0
            // Primary consumers are added without a duplicate check, so repeats within the primary
            // list are kept. Sub and chat entries are skipped when already present.
            if (primaryEnabled && primary.size > 0) {
                for (i in primary.indices) {
                    list.add(primary[i])
                }
            }
            if (session.subEnabled && sub.size > 0) {
                for (i in sub.indices) {
                    if (!list.contains(sub[i])) {
                        list.add(sub[i])
                    }
                }
            }
            if (session.subEnabled && sub.size > 0) {
                for (i in sub.indices) {
                    if (!list.contains(sub[i])) {
                        list.add(sub[i])
                    }
                }
            }
            // Chat consumers come last, so a component shared with the primary or sub slots keeps
            // its earlier position.
            if (session.chatEnabled && chat.size > 0) {
                while (chatIndex < chat.size) {
                    if (!list.contains(chat[chatIndex])) {
                        list.add(chat[chatIndex])
                    }
                    chatIndex++
                }
            }
            return list
        }
    }
}
