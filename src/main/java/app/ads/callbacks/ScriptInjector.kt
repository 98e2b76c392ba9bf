/*
 * Gives one class many small roles, chosen by the constructor that builds it. Each constructor
 * sets `kind` and puts that role's collaborators into `primary` and `secondary`. Each method casts
 * those two fields to the types its role expects, so calling a method on an instance built for
 * another role throws `ClassCastException`. The roles include opening a file with a backup,
 * mapping view coordinates to the window, and parsing WebVTT cues and `::cue` CSS. They also
 * include seeking in a program stream by SCR, sending tracking fallbacks, Room preference reads
 * and writes, executing HTTP requests, adding web view document-start scripts, and forwarding
 * ad-network and consent callbacks. State lives only in the two fields, so instances whose fields
 * hold scratch buffers (kinds 3, 26, 27) should not be used by two callers at once.
 */
package app.ads.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase
import androidx.collection.ArraySet as CompactSet
import app.auth.AuthCallback
import picker.ColorPickerCallback as ViewHolderBinder
import app.bits.ByteReads
import app.client.ClientCall
import app.client.ClientResponse
import app.client.engine.HttpClientCore
import app.client.errors.CancellationUnwrapper
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import androidx.compose.ui.graphics.Canvas as DrawCanvas
import app.color.MatrixOps
import app.color.ModeDispatcher
import androidx.media3.extractor.ExtractorInput as ExtractorSource
import app.extraction.PositionSearcher
import app.extraction.SeekSearchResult
import androidx.media3.extractor.Extractor as StreamExtractor
import app.graphics.CanvasScope
import app.holders.CallbackHolder
import app.http.ApiResponse
import app.layout.ItemCollection
import app.layout.ObservableSource
import app.lazylist.ItemContentFactory
import app.media.AtomicFileWriter
import androidx.media3.common.util.ColorParser as CssColors
import androidx.media3.common.util.Log as DebugLog
import androidx.media3.common.util.Util as IoUtils
import androidx.media3.common.util.ParsableByteArray as ParsableByteBuffer
import androidx.media3.common.util.TimestampAdjuster as PositionClock
import androidx.media3.common.util.Consumer as ResultConsumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.common.ParserException as MediaParseException
import app.mraid.MraidLog
import app.mraid.MraidWebView
import app.mraid.messages.ScriptLogMessage
import app.net.TrackingRequest
import app.parsing.ConfigParser
import app.ps.PackScrReader
import app.sdk.state.SdkState
import androidx.room.RoomSQLiteQuery as BoundQuery
import androidx.room.RoomDatabase as LocalDatabase
import app.storage.util.QueryUtils
import androidx.work.impl.model.Preference as PreferenceEntry
import app.streams.SingleResultObserver
import app.streams.StreamObserver
import app.streams.handles.StreamHandle
import androidx.media3.extractor.text.SubtitleParser.OutputOptions as CueOutputOptions
import androidx.media3.extractor.text.SubtitleParser as CueParser
import app.tasks.ResultCallback
import app.toast.Toasts
import app.tracking.TrackingAttempt
import app.tracking.TrackingDispatcher
import app.tracking.TrackingHandler
import app.tracking.TrackingUrls
import app.transforms.DrawTransform
import app.ui.ContentDescriptions
import app.ui.MatrixToWindow
import webview.compat.WebViewCompat as WebScripts
import app.webvtt.VttCssParser
import androidx.media3.extractor.text.webvtt.WebvttCueInfo as VttCueInfo
import app.webvtt.VttCueParser
import app.webvtt.VttStyle
import app.webvtt.VttSubtitle
import androidx.media3.extractor.text.webvtt.WebvttParserUtil as VttUtil
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ManageYouTubeVideo
import com.dalnetix.lily.live.activities.mp4.TwitchMp4Activity
import com.dalnetix.lily.live.model.ErrorObject
import com.appodeal.ads.AdNetworkMediationParams
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.ShowError
import com.appodeal.ads.j2
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.n4_2
import com.appodeal.ads.o2_2
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.google.android.ump.ConsentInformation
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.common.base.Ascii
import com.google.common.base.Preconditions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.h1_2
import com.moloco.sdk.internal.publisher.w0_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.Job as CoroutineJobKey
import kotlin.coroutines.Continuation as ResumableContinuation
import kotlinx.coroutines.CompletableJob as TrackedJob
import io.bidmachine.UserAgentManager
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Constructor
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import ui.action.InjectedScript
import ui.action.ScriptLocation

/**
 * Shared implementation behind many small callbacks and helpers; [kind] tells which role an
 * instance plays, and [primary] / [secondary] hold the state of that role.
 */
class ScriptInjector : MatrixToWindow, ViewHolderBinder, TrackingHandler, StreamObserver, LevelPlayBannerAdViewListener, InterstitialAdLoadListener, AdNetworkMediationParams, ConsentInformation.OnConsentInfoUpdateSuccessListener, com.facebook.login.j0_2, h1_2, ObservableSource, ResultCallback, SingleResultObserver, CueParser, PositionSearcher {

    /**
     * Role tag set by every constructor. Only `onError` (kind 6 against any other) and `toString`
     * (kind 25) branch on it; every other method trusts the casts on `primary` and `secondary`.
     */
    @JvmField
    val kind: Int

    /**
     * Main collaborator of the role, for example the base `File` for kind 21, the `MraidWebView`
     * for kind 19 and the `ParsableByteBuffer` for kind 26. It is mutable and not synchronized.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Companion state of the role, for example the backup `File` (kind 21), the window-location
     * `IntArray(2)` (kind 3), the content-type count map (kind 17) or the `AtomicBoolean` lock
     * (kind 22).
     */
    @JvmField
    var secondary: Any? = null

    /** Kind 19, as MraidController reads it: the web view the scripts go to and the names of the listeners added to it. */
    val webView: Any?
        get() = primary

    /**
     * Unchecked view of `secondary`. It holds only for kind 19, whose constructor stores an empty
     * `LinkedHashSet`. The element type is not checked by the cast, so a non-String element would
     * fail only when it is read as a `String`.
     */
    @Suppress("UNCHECKED_CAST")
    val injectedScripts: MutableSet<String>
        get() = secondary as MutableSet<String>

    /**
     * Stores all three values as given, with no defaults and no checks. Unlike
     * `constructor(kind)`, it never builds buffers for the kind.
     */
    constructor(
        kind: Int,
        primary: Any?,
        secondary: Any?,
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    private fun onTrackStarted(handle: StreamHandle?) {}

    private fun onTrackEnded(handle: StreamHandle?) {}

    /**
     * Writes the value into the `size` field of the draw context of the `CanvasScope` held in
     * `secondary` (kind 23). `getPlaybackPosition` reads the same field back.
     */
    fun setPlaybackPosition(positionUs: Long) {
        (secondary as CanvasScope).context.size = positionUs
    }

    /**
     * Kind 21. If the base file exists and no backup exists, the base is renamed to the backup. If
     * both exist, the backup is kept and the base is deleted. Only then is a fresh writer opened
     * on the base path. Example: with `settings.json` present and `settings.json.bak` absent, the
     * first becomes the second, and a new empty `settings.json` is created.
     */
    fun openAtomicFile(): AtomicFileWriter {
        val backupName = secondary as File
        val baseName = primary as File
        if (baseName.exists()) {
            if (!backupName.exists()) {
                if (!baseName.renameTo(backupName)) {
                    // A failed rename is only logged, so the writer below still opens the base
                    // file and the old content gets no backup.
                    DebugLog.w("AtomicFile", "Couldn't rename file $baseName to backup file $backupName")
                }
            } else {
                // The result of `delete` is ignored; the writer constructor below then overwrites
                // the file if the file is still present.
                baseName.delete()
            }
        }

        // It's possible the create fails if the parent directory doesn't exist,
        // so first try to create it and then fail completely if the second attempt fails.
        try {
            return AtomicFileWriter(baseName)
        } catch (e: FileNotFoundException) {
            val parent = baseName.parentFile
            // `parentFile` is null for a bare file name with no directory part, and `mkdirs`
            // returns false when it cannot create the directory or when the directory already
            // exists. Both cases end in `IOException` carrying the first failure as the cause.
            if (parent == null || !parent.mkdirs()) {
                throw IOException("Couldn't create $baseName", e)
            }
            try {
                return AtomicFileWriter(baseName)
            } catch (e2: FileNotFoundException) {
                // The second failure is reported as its own cause, so a caller sees one
                // `IOException` type from either attempt.
                throw IOException("Couldn't create $baseName", e2)
            }
        }
    }

    /**
     * Recurses to the root first, so transforms are folded in from the outermost view inward. The
     * root contributes its negated scroll and then its window location. On the way back, each
     * descendant contributes its negated scroll, then its `left`/`top` in the parent, then its own
     * transform matrix. The order matters because these products do not commute.
     */
    fun mapPointToRoot(view: View, point: FloatArray) {
        // One scratch array from `primary` (kind 3) serves every level. This works because each
        // level resets and fills it only after the recursive call has returned.
        val tempMatrix = primary as FloatArray

        // A parent that is not a `View` marks the root of the hierarchy, so the recursion stops
        // there.
        val parent = view.parent
        if (parent is View) {
            mapPointToRoot(parent, point)
            // Content scrolled by `scrollX` is drawn shifted the other way, hence the negation.
            // Example: `scrollX` = 30 and `left` = 100 give a net shift of +70.
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(tempMatrix)
            MatrixOps.translate(scrollX, scrollY, tempMatrix)
            ContentDescriptions.multiply(point, tempMatrix)

            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.reset(tempMatrix)
            MatrixOps.translate(left, top, tempMatrix)
            ContentDescriptions.multiply(point, tempMatrix)
        } else {
            // view is a root view
            val rawLocation = secondary as IntArray
            // Fills `rawLocation[0]` and `rawLocation[1]` with the root's offset in its window,
            // reusing the `IntArray(2)` from the constructor.
            view.getLocationInWindow(rawLocation)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(tempMatrix)
            MatrixOps.translate(scrollX, scrollY, tempMatrix)
            ContentDescriptions.multiply(point, tempMatrix)

            val left = rawLocation[0].toFloat()
            val top = rawLocation[1].toFloat()
            MatrixOps.reset(tempMatrix)
            MatrixOps.translate(left, top, tempMatrix)
            ContentDescriptions.multiply(point, tempMatrix)
        }

        val viewMatrix: Matrix = view.matrix
        // Applied after the position so that rotation, scale and translation properties act in the
        // view's own coordinates. The identity check only skips a multiply that would change
        // nothing.
        if (!viewMatrix.isIdentity) {
            MatrixOps.setFrom(tempMatrix, viewMatrix)
            ContentDescriptions.multiply(point, tempMatrix)
        }
    }

    override fun mapToWindow(descendant: View, point: FloatArray) {
        // Starts from the state `MatrixOps.reset` gives, so the result of a previous call is not
        // compounded into this one.
        MatrixOps.reset(point)
        mapPointToRoot(descendant, point)
    }

    override fun a() {
        (primary as com.moloco.sdk.internal.publisher.a)
            .a()
    }

    /**
     * Kind 17. Counts items per content type within this call only, because the map is cleared
     * first. Once a type reaches 7, every later item of that type is removed. Example: with nine
     * items of one type, the first seven stay and items eight and nine are dropped. Items of other
     * types keep their own counts, and a null content type is counted under the key null.
     */
    override fun retainSlots(result: ItemCollection) {
        val retryCounts = secondary as LinkedHashMap<Any?, Int>
        retryCounts.clear()
        val iterator = result.items.iterator()
        while (iterator.hasNext()) {
            val r = iterator.next()
            val hash: Any? = (primary as ItemContentFactory).contentTypeOf(r)
            val currentRetryCount: Int = retryCounts[hash] ?: 0
            // The count stops at 7, so removed items never raise it further.
            if (currentRetryCount == 7) {
                // Needs `result.items` to give an iterator that supports removal; otherwise this
                // throws.
                iterator.remove()
                continue
            }
            val newRetryCount = currentRetryCount + 1
            retryCounts.put(hash, newRetryCount)
        }
    }

    override fun getCueReplacementBehavior(): Int {
        return 1
    }

    /**
     * Kind 5. A failed attempt triggers one extra request to the `fallbackTrackingUrl` query
     * parameter of the base Uri, after `TrackingUrls.normalize`, carrying the SDK user agent when
     * one is known. Every attempt, failed or not, is then passed with the handler from `secondary`
     * to `TrackingDispatcher.dispatch`, after any fallback send.
     */
    override fun execute(attempt: Any?) {
        val input = attempt as TrackingAttempt
        if (input.failed) {
            val baseUri: Uri = primary as Uri
            // Returns null when the parameter is absent; the null and empty check below then skips
            // the fallback.
            val fallbackTrackingUrl = baseUri.getQueryParameter("fallbackTrackingUrl")
            val url = TrackingUrls.normalize(fallbackTrackingUrl)
            if (url != null && url.isNotEmpty()) {
                val trackingOperation = TrackingRequest(url, 6)
                val sdkContext = SdkState.current
                var userAgent: String? = null
                // `SdkState.current` may be null, and then the request goes out without a
                // `User-Agent` header.
                if (sdkContext != null) {
                    userAgent = UserAgentManager.getUserAgent(sdkContext.context)
                }
                // `TextUtils.isEmpty` treats both null and "" as empty, so only a real agent
                // string is added.
                if (!TextUtils.isEmpty(userAgent)) {
                    (trackingOperation.headers as HashMap<String, String?>).put("User-Agent", userAgent)
                }
                trackingOperation.send()
            }
        }
        TrackingDispatcher.dispatch(input, secondary as TrackingHandler)
    }

    override fun onSubscribe(handle: StreamHandle?) {
    }

    /**
     * Kind 26. Parses one WebVTT document from `data[offset, offset + length)`. After the header,
     * it classifies each block by its first line as end of input, `STYLE`, `NOTE…` or cue, rewinds
     * to that line and handles the block. STYLE blocks add CSS rules that later cues use. When
     * input ends, all collected cues are handed out as one `VttSubtitle`. The buffers in `primary`
     * and `secondary` are reused for every call.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, outputOptions: CueOutputOptions, output: ResultConsumer<CuesWithTiming>) {
        val parser = primary as ParsableByteBuffer
        // Sets the limit to `offset + length` before moving to `offset`, so reads stop at the end
        // of the slice rather than the end of the array.
        parser.reset(data, offset + length)
        parser.setPosition(offset)
        val definedStyles = ArrayList<VttStyle>()
        try {
            VttUtil.validateWebvttHeaderLine(parser)
        } catch (ex: MediaParseException) {
            // Header errors reach the caller as `IllegalArgumentException` wrapping the media
            // parse exception.
            throw IllegalArgumentException(ex)
        }
        // `readLine` gives "" for a blank line and null at the end, so this consumes every
        // remaining header line up to and including the first blank line.
        while (!TextUtils.isEmpty(parser.readLine(StandardCharsets.UTF_8))) {
            // Do nothing.
        }
        val cues = ArrayList<VttCueInfo>()
        while (true) {
            var previousPosition = 0
            var blockType: Int = BLOCK_TYPE_NONE
            // Every branch below sets a real block type, so this loop reads exactly one line per
            // block.
            while (blockType == BLOCK_TYPE_NONE) {
                previousPosition = parser.position
                val line = parser.readLine(StandardCharsets.UTF_8)
                if (line == null) {
                    blockType = BLOCK_TYPE_EOF
                } else if ("STYLE" == line) {
                    blockType = BLOCK_TYPE_STYLE
                } else if (line.startsWith("NOTE")) {
                    blockType = BLOCK_TYPE_COMMENT
                } else {
                    blockType = BLOCK_TYPE_CUE
                }
            }
            // Rewind the input to the beginning of the block's first line.
            parser.setPosition(previousPosition)

            if (blockType == BLOCK_TYPE_EOF) {
                // Styles are not passed here; they were already applied to each cue as it was
                // parsed.
                com.bumptech.glide.c_2.R(VttSubtitle(cues), outputOptions, output)
                return
            }

            if (blockType == BLOCK_TYPE_COMMENT) {
                // Reads lines up to a blank line or the end of input, so nothing inside a NOTE
                // block is parsed.
                while (!TextUtils.isEmpty(parser.readLine(StandardCharsets.UTF_8))) {
                    // Skip the comment block.
                }
            } else if (blockType == BLOCK_TYPE_STYLE) {
                // Style blocks must come before the first cue; a later one fails the whole parse.
                if (cues.isNotEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the `STYLE` line itself so that `blockStart` points at the first CSS
                // line.
                parser.readLine(StandardCharsets.UTF_8)
                val cssParser = secondary as VttCssParser
                val styleInput = cssParser.styleInput
                val builder = cssParser.builder
                builder.setLength(0)
                val blockStart = parser.position
                // Finds where the block ends. `styleInput` then covers the same bytes from
                // `blockStart` to that end, so the CSS parser cannot read into the next block.
                while (!TextUtils.isEmpty(parser.readLine(StandardCharsets.UTF_8))) {
                    // Find the end of the STYLE block.
                }
                styleInput.reset(parser.data, parser.position)
                styleInput.setPosition(blockStart)
                val styles = ArrayList<VttStyle>()
                while (true) {
                    VttCssParser.skipWhitespace(styleInput)
                    var selector: String? = null
                    // `readString` consumes five bytes even when they are not `::cue`. The
                    // selector then stays null and the loop breaks, so the rest of this STYLE
                    // block is ignored.
                    if (styleInput.bytesLeft() >= 5 && "::cue" == styleInput.readString(5, StandardCharsets.UTF_8)) {
                        val selectorPosition = styleInput.position
                        val selectorToken = VttCssParser.nextToken(styleInput, builder)
                        if (selectorToken != null) {
                            // A bare `::cue {` gives an empty selector that targets every cue. The
                            // position is rewound so the check at the loop bottom reads the `{`
                            // again.
                            if ("{" == selectorToken) {
                                styleInput.setPosition(selectorPosition)
                                selector = ""
                            } else {
                                // For `::cue(`, the text up to the next `)` becomes the selector,
                                // trimmed. The decrement leaves `)` unread so the check below can
                                // consume it. Example: `::cue(span#x.a) {` gives the selector
                                // `span#x.a`.
                                if ("(" == selectorToken) {
                                    var index = styleInput.position
                                    val limit = styleInput.limit()
                                    var found = false
                                    while (index < limit && !found) {
                                        found = styleInput.data[index].toInt().toChar() == ')'
                                        index++
                                    }
                                    index--
                                    selector = styleInput.readString(index - styleInput.position, StandardCharsets.UTF_8).trim { it <= ' ' }
                                }
                                // Any token other than `)` at this point drops the selector, which
                                // ends the block parsing at the next check.
                                if (")" != VttCssParser.nextToken(styleInput, builder)) {
                                    selector = null
                                }
                            }
                        }
                    }
                    if (selector == null || "{" != VttCssParser.nextToken(styleInput, builder)) {
                        break
                    }

                    // Every field is reset for each rule. A value of -1 marks a property this rule
                    // did not set; declarations below replace it.
                    val style = VttStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false

                    // Example: `span#x.a.b` gives the tag `span`, the id `x` and the classes {a,
                    // b}. A `[` starts a voice part, which is matched against `VOICE_PATTERN`.
                    // That part is cut from the target whether or not it matches.
                    var target: String = selector
                    if (target.isNotEmpty()) {
                        val voiceStart = target.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = VttCssParser.VOICE_PATTERN.matcher(target.substring(voiceStart))
                            if (matcher.matches()) {
                                style.targetVoice = Preconditions.checkNotNull(matcher.group(1))
                            }
                            target = target.substring(0, voiceStart)
                        }
                        // Kotlin's `split(String)` splits on the literal dot, not on a regex.
                        // Index 0 is the tag and id part, and every later piece is a class.
                        val classDivision = target.split(".").toTypedArray()
                        val tagAndId = classDivision[0]
                        val idStart = tagAndId.indexOf('#')
                        if (idStart != -1) {
                            style.targetTag = tagAndId.substring(0, idStart)
                            style.targetId = tagAndId.substring(idStart + 1)
                        } else {
                            style.targetTag = tagAndId
                        }
                        if (classDivision.size > 1) {
                            val end = classDivision.size
                            Preconditions.checkArgument(true)
                            Preconditions.checkArgument(end <= classDivision.size)
                            val classes = Arrays.copyOfRange(classDivision, 1, end)
                            style.targetClasses = HashSet(Arrays.asList(*classes))
                        }
                    }

                    var blockEnded = false
                    var token: String? = null
                    while (!blockEnded) {
                        val position = styleInput.position
                        token = VttCssParser.nextToken(styleInput, builder)
                        // A null token (end of the style input) or `}` ends the rule's declaration
                        // list.
                        blockEnded = token == null || "}" == token
                        if (!blockEnded) {
                            // Rewinds so that the property name is read from the start of the
                            // declaration, not from after the token just peeked.
                            styleInput.setPosition(position)
                            VttCssParser.skipWhitespace(styleInput)
                            val property = VttCssParser.readIdentifier(styleInput, builder)
                            if (property.isNotEmpty() && ":" == VttCssParser.nextToken(styleInput, builder)) {
                                VttCssParser.skipWhitespace(styleInput)
                                val valueBuilder = StringBuilder()
                                var value: String? = null
                                while (true) {
                                    val valuePosition = styleInput.position
                                    // If the input runs out before `;` or `}`, `value` stays null
                                    // and the declaration is ignored.
                                    val valueToken = VttCssParser.nextToken(styleInput, builder) ?: break
                                    if ("}" == valueToken || ";" == valueToken) {
                                        // Leaves the terminator unread so the check below can
                                        // decide whether the declaration ended properly.
                                        styleInput.setPosition(valuePosition)
                                        value = valueBuilder.toString()
                                        break
                                    }
                                    valueBuilder.append(valueToken)
                                }
                                if (value != null && value.isNotEmpty()) {
                                    val endPosition = styleInput.position
                                    val endToken = VttCssParser.nextToken(styleInput, builder)
                                    var declarationEnded = true
                                    // A declaration counts only when `;` or `}` follows it. A `}`
                                    // is rewound so the outer loop sees it and closes the rule.
                                    if (";" != endToken) {
                                        if ("}" == endToken) {
                                            styleInput.setPosition(endPosition)
                                        } else {
                                            declarationEnded = false
                                        }
                                    }
                                    if (declarationEnded) {
                                        // Unknown properties are skipped silently. Of the known
                                        // ones, only the listed keyword values change the style;
                                        // for example, `text-decoration: overline` leaves
                                        // `underline` at -1.
                                        if ("color" == property) {
                                            style.fontColor = CssColors.parseCssColor(value)
                                            style.hasFontColor = true
                                        } else if ("background-color" == property) {
                                            style.backgroundColor = CssColors.parseCssColor(value)
                                            style.hasBackgroundColor = true
                                        } else if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.rubyPosition = 1
                                            } else if ("under" == value) {
                                                style.rubyPosition = 2
                                            }
                                        } else if ("text-combine-upright" == property) {
                                            // True for `all` and for any value starting with
                                            // `digits`; every other value sets it to false.
                                            style.combineUpright = "all" == value || value.startsWith("digits")
                                        } else if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.underline = 1
                                            }
                                        } else if ("font-family" == property) {
                                            style.fontFamily = Ascii.toLowerCase(value)
                                        } else if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.bold = 1
                                            }
                                        } else if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.italic = 1
                                            }
                                        } else if ("font-size" == property) {
                                            // Lower-cases the value first. For example, if the
                                            // pattern yields the number `1.5` and the unit `em`,
                                            // `fontSizeUnit` becomes 2 and `fontSize` becomes 1.5.
                                            val matcher = VttCssParser.FONT_SIZE_PATTERN.matcher(Ascii.toLowerCase(value))
                                            if (!matcher.matches()) {
                                                DebugLog.w("WebvttCssParser", "Invalid font-size: '$value'.")
                                            } else {
                                                when (Preconditions.checkNotNull(matcher.group(2))) {
                                                    "%" -> style.fontSizeUnit = 3
                                                    "em" -> style.fontSizeUnit = 2
                                                    "px" -> style.fontSizeUnit = 1
                                                    else -> throw IllegalStateException()
                                                }
                                                style.fontSize = Preconditions.checkNotNull(matcher.group(1)).toFloat()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A rule is kept only when a closing `}` ends it; a rule cut off by the end of
                    // the block is dropped.
                    if ("}" == token) {
                        styles.add(style)
                    }
                }
                // Accumulates across STYLE blocks, so each cue sees every rule defined before it.
                definedStyles.addAll(styles)
            } else if (blockType == BLOCK_TYPE_CUE) {
                val charset = StandardCharsets.UTF_8
                // A cue block starts either with a line matching `CUE_HEADER_PATTERN`, or with an
                // id line followed by such a line. Example: an id line `intro` followed by a
                // matching timing line gives a cue with the id `intro`.
                val firstLine = parser.readLine(charset)
                var cueInfo: VttCueInfo? = null
                if (firstLine != null) {
                    val pattern = VttCueParser.CUE_HEADER_PATTERN
                    val matcher = pattern.matcher(firstLine)
                    if (matcher.matches()) {
                        cueInfo = VttCueParser.parseCue(null, matcher, parser, definedStyles)
                    } else {
                        // If neither of the first two lines matches, no cue is added, and the next
                        // pass of the outer loop starts after these lines.
                        val secondLine = parser.readLine(charset)
                        if (secondLine != null) {
                            val idMatcher = pattern.matcher(secondLine)
                            if (idMatcher.matches()) {
                                cueInfo = VttCueParser.parseCue(firstLine.trim { it <= ' ' }, idMatcher, parser, definedStyles)
                            }
                        }
                    }
                }
                // `parseCue` may return null, in which case the block adds nothing.
                if (cueInfo != null) {
                    cues.add(cueInfo)
                }
            }
        }
    }

    override fun getFramework(): String? {
        return Appodeal.getFrameworkName()
    }

    override fun getFrameworkVersion(): String? {
        return Appodeal.getEngineVersion()
    }

    /**
     * Kind 9 returns the restricted-data object that its constructor stored in `primary`.
     */
    override fun getRestrictedData(): RestrictedData {
        return primary as j2
    }

    override fun getSegmentId(): Long {
        return Appodeal.getSegmentId()
    }

    /**
     * Walks two nullable levels of the session object in `secondary`; a null at either level gives
     * a null id.
     */
    override fun getSessionId(): String? {
        val eventData = (secondary as com.appodeal.ads.utils.session.e_2).b()
        if (eventData != null) {
            val appodealSessionData = eventData.b
            if (appodealSessionData != null) {
                return appodealSessionData.b
            }
        }
        return null
    }

    override fun getToken(): JSONObject {
        return n4_2.e()
    }

    override fun h(ad: MolocoAd, bridge: String?) {
        (primary as com.moloco.sdk.internal.publisher.a).h(ad, null)
    }

    override fun isCompatible(first: Any?, second: Any?): Boolean {
        val factory = primary as ItemContentFactory
        return factory.contentTypeOf(first) == factory.contentTypeOf(second)
    }

    /**
     * A non-null debug override wins; otherwise the stored flag `o2_2.b` decides.
     */
    override fun isTestMode(): Boolean {
        val debugTestMode = com.appodeal.ads.utils.debug.e_2.b.value as Boolean?
        if (debugTestMode != null) {
            return debugTestMode
        }
        return o2_2.b
    }

    /**
     * Paints the view held in `primary`, then passes the same color to the lambda held in
     * `secondary`. The hex string is not used.
     */
    override fun onOverlayColorChanged(color: Int, colorHex: String) {
        (primary as View)
            .setBackgroundColor(color)
        (secondary as (Int) -> Unit).invoke(color)
    }

    fun onInternalError(internalError: com.moloco.sdk.internal.t_2) {
        (primary as com.moloco.sdk.internal.publisher.a).b(internalError)
    }

    /**
     * Kind 13. Records a metric tagged with the requested visibility and whether the web view is
     * attached. It then runs `setIsViewable(true)` or `setIsViewable(false)` in the page, because
     * the Boolean is written into the script text. The metric is recorded before the script runs,
     * so it reflects the call, not its outcome.
     */
    fun viewVisible(visible: Boolean) {
        val mTAG1: String = "TemplateBridgeImpl"
        MolocoLogger.info(mTAG1, "viewVisible: $visible called, invoking setIsViewable in WebView")
        val recorder = secondary as com.moloco.sdk.acm.recorder.c_2
        val builder = com.moloco.sdk.acm.d_2("template_bridge_view_visible_invoked")
        builder.a("viewable", visible.toString())
        val webView = primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2
        builder.a("attached", webView.isAttachedToWindow.toString())
        recorder.a(builder)
        webView.evaluateJavascript(
            "setIsViewable($visible)",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.a(this, visible)
        )
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        (primary as UnifiedBannerCallback)
            .onAdClicked()
    }

    override fun onAdClicked(adInfo: MolocoAd) {
        (primary as com.moloco.sdk.internal.publisher.a).onAdClicked(adInfo)
    }

    /**
     * Kind 7. Logs the LevelPlay error message and code, then reports a show failure carrying the
     * same two values.
     */
    override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
        (primary as UnifiedBannerCallback)
            .printError(error.errorMessage, error.errorCode)
        (primary as UnifiedBannerCallback)
            .onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(error.errorMessage, error.errorCode))
    }

    /**
     * A displayed banner is reported only as revenue data, built from the ad info.
     */
    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        (primary as UnifiedBannerCallback)
            .onAdRevenueReceived(com.facebook.appevents.m_2.I(adInfo))
    }

    /**
     * Kind 11 style forwarding for the Yandex loader. After reporting, this instance is removed
     * from the loader held in `secondary`, so no further load callbacks reach it. `onAdLoaded`
     * does the same on success.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        (primary as CallbackHolder).onAdFailedToLoad(error)
        (secondary as InterstitialAdLoader).setAdLoadListener(null)
    }

    override fun onAdHidden(ad: MolocoAd) {
        (primary as com.moloco.sdk.internal.publisher.a).onAdHidden(ad)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        (primary as UnifiedBannerCallback)
            .printError(error.errorMessage, error.errorCode)
        (primary as UnifiedBannerCallback)
            .onAdLoadFailed(com.facebook.appevents.m_2.J(error))
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // The height reported with the loaded banner comes from the banner view's current ad size.
        // Revenue is reported first, then the load itself.
        val size: LevelPlayAdSize = (secondary as LevelPlayBannerAdView).adSize
        val impressionData: ImpressionLevelData = com.facebook.appevents.m_2.I(adInfo)
        (primary as UnifiedBannerCallback).onAdRevenueReceived(impressionData)
        (primary as UnifiedBannerCallback).onAdLoaded(secondary as LevelPlayBannerAdView, size.height, impressionData)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        (primary as CallbackHolder).onAdLoaded(interstitialAd)
        (secondary as InterstitialAdLoader).setAdLoadListener(null)
    }

    override fun onComplete() {
    }

    /**
     * Resumes the suspended caller in `primary` with the `ConsentInformation` held in `secondary`.
     * A continuation may be resumed only once, so this listener must fire at most once per
     * instance.
     */
    override fun onConsentInfoUpdateSuccess() {
        com.facebook.appevents.m_2.O(6, "[UMP] OnConsentInfoUpdateSuccessListener", null)
        (primary as ResumableContinuation<ConsentInformation>).resumeWith(Result.success(secondary as ConsentInformation))
    }

    /**
     * Kind 6 shows the error on the `TwitchMp4Activity` held in `secondary`. Every other kind
     * treats `primary` as a `ManageYouTubeVideo`, reports the error to it and records it in
     * Crashlytics.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            6 -> {
                val activity = secondary as TwitchMp4Activity
                Toasts.showError(activity, "Failed :" + e.message)
            }
            else -> {
                (primary as ManageYouTubeVideo).onStreamError(e)
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(e)
            }
        }
    }

    /**
     * The error is ignored; the auth callback is only told that the work is done.
     */
    override fun onFailure(e: Throwable?) {
        (primary as AuthCallback).done()
    }

    /**
     * Both the token and the broadcast in `secondary` may be null; they are passed on unchanged.
     */
    override fun onNext(accessTokenObject: Any?) {
        val token = accessTokenObject as String?
        (primary as ManageYouTubeVideo).onAccessTokenReceived(token, secondary as LiveBroadcast?)
    }

    /**
     * Kind 27. Points the search buffer at the shared empty array, which drops the reference to
     * the last window of searched bytes. `search` resizes the buffer again on its next call.
     */
    override fun onSeekFinished() {
        val bytesRead = secondary as ParsableByteBuffer
        bytesRead.reset(IoUtils.EMPTY_BYTE_ARRAY, IoUtils.EMPTY_BYTE_ARRAY.size)
    }

    /**
     * Parses the response as JSON into a new `ConfigParser`. `callback.done()` runs exactly once
     * in each outcome: success, any `Exception` (for example malformed JSON), or any `Error`.
     */
    override fun onSuccess(s: String?) {
        val callback = primary as AuthCallback
        try {
            val stringToken = JSONObject(s)
            val stringTokenHelper = ConfigParser()
            stringTokenHelper.parse(stringToken)
            callback.done()
        } catch (e: Exception) {
            callback.done()
        } catch (e1: Error) {
            callback.done()
        }
    }

    /**
     * On success, shows the text in `primary`, followed by a space and `R.string.banned_message`.
     * On failure, a 401 status gets a login hint and any other status gets a generic message, both
     * carrying the message from the error body. Any exception here, including a failed cast of the
     * error body, ends in a generic failure toast.
     */
    override fun onSuccess(attempt: Any?) {
        val response = attempt as ApiResponse
        val g: Context = secondary as TwitchMp4Activity
        try {
            if (response
                    .isSuccessful()
            ) {
                val mess = primary as String?
                var error: String = mess + " "
                error += g.getString(R.string.banned_message)
                Toasts.showInfo(g, error)
            } else {
                val raw = response.raw
                val status = raw.code
                val messege = (raw.errorBody() as ErrorObject).message
                if (status == 401) {
                    Toasts.showError(g, "Permission error, you need to login again : $messege")
                } else {
                    Toasts.showError(g, "Ban User Failed :$messege")
                }
            }
        } catch (e: Exception) {
            Toasts.showError(g, "Failed :" + e.message)
        }
    }

    suspend fun awaitJobCompletion(content: ClientResponse) {
        // Requires the response context to carry a `CompletableJob`; otherwise the `!!` or the
        // cast throws.
        val job = content.coroutineContext.get(CoroutineJobKey)!! as TrackedJob
        // `complete` must come before `join`, because a `CompletableJob` stays active until it is
        // completed and `join` would never return.
        job.complete()
        try {
            // Failures while handling the body are ignored, so `join` below still runs.
            io.ktor.utils.io.p0.b(content.content())
        } catch (ignored: Throwable) {
        }
        job.join()
    }

    /**
     * Kind 25. Copies the stored builder into a fresh one, so the original can be executed again.
     * It executes the copy through the client in `secondary` and returns the response of the call
     * made from it. It then waits for the job of the executed response to finish. A cancellation
     * is rethrown after `CancellationUnwrapper` unwraps it.
     */
    @OptIn(io.ktor.utils.io.InternalAPI::class)
    suspend fun buildRequestBody(): ClientResponse {
        return try {
            val native = RequestBuilder()
            val source = primary as RequestBuilder
            native.takeFromWithExecutionContext(source)
            val pipeline = secondary as HttpClientCore
            val intercepted = pipeline.execute(native)
            val flushed = io.sentry.config.a.F(intercepted) as ClientCall
            val outgoing: ClientResponse = flushed.response()
            val content = intercepted.response()
            awaitJobCompletion(content)
            outgoing
        } catch (cause: CancellationException) {
            throw CancellationUnwrapper.unwrap(cause)
        }
    }

    fun getPlaybackPosition(): Long {
        return (secondary as CanvasScope).context.size
    }

    fun getVolumeTracker(): DrawCanvas {
        // Reads the canvas of the same draw context whose `size` field the position getter and
        // setter use.
        return (secondary as CanvasScope).context.canvas
    }

    /**
     * Kind 22. Looks up the extractor constructor through the `ModeDispatcher` on each call, under
     * a lock on the `AtomicBoolean`. The first `ClassNotFoundException` sets the flag, and from
     * then on every call returns null without trying again. Any other lookup failure is wrapped in
     * `RuntimeException`; a failure to instantiate becomes `IllegalStateException`.
     */
    fun createExtractor(vararg params: Any?): StreamExtractor? {
        val extensionMissing = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(extensionMissing) {
            if (!extensionMissing.get()) {
                try {
                    constructor = (primary as ModeDispatcher).getExtractorConstructor()
                } catch (e: ClassNotFoundException) {
                    extensionMissing.set(true)
                    constructor = null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                constructor = null
            }
        }
        // Null here means the lookup failed or was skipped because the flag is set, so no
        // extractor is created.
        val found = constructor ?: return null
        try {
            return found.newInstance(*params) as StreamExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Kind 11. Prefers the AndroidX fragment, then the framework fragment. If the holder has
     * neither, the request is silently dropped.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val identityObject: CallbackHolder = primary as CallbackHolder

        val androidXFragment: Fragment? = identityObject.supportFragment as Fragment?
        if (androidXFragment != null) {
            androidXFragment.startActivityForResult(intent, requestCode)
        } else {
            val legacyFragment: android.app.Fragment? = identityObject.nativeFragment as android.app.Fragment?
            legacyFragment?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Returns the activity captured once in the constructor. It is null if neither fragment was
     * attached at that moment.
     */
    override fun t(): Activity? {
        return secondary as Activity?
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 25 has a custom form, which shows the URL of the stored request builder.
            25 -> return "HttpStatement[" + (primary as RequestBuilder).url + "]"
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Kind 0. Returns null when no row matches or the column is NULL. A null key is bound as SQL
     * NULL, and `key`=NULL is never true in SQL, so it always returns null. The cursor and the
     * pooled query are released in `finally`, even when reading throws.
     */
    fun getLongValue(key: String?): Long? {
        val database = primary as LocalDatabase
        val query = BoundQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        if (key == null) query.bindNull(1) else query.bindString(1, key)
        // Room throws here when the call runs on the main thread, before any query is issued.
        database.assertNotMainThread()
        val cursor = QueryUtils.query(database, query, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Kind 19. Without document-start script support, the script is only logged and dropped. An
     * origin-scoped script with an origin is limited to that origin; a scoped script without one
     * is limited to a fixed local origin; an unscoped script gets `*`, which means every origin.
     * `DOM_CONTENT_LOADED` scripts are wrapped so they run on that event, or at once if parsing
     * has already finished.
     */
    fun injectScript(origin: String?, script: InjectedScript) {
        val webView = primary as MraidWebView
        if (!androidx.webkit.WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            MraidLog.warn("ScriptInjector", ScriptLogMessage(script, 0))
            return
        }
        val originScoped = script.originScoped
        val allowedOrigins: Set<String> = if (origin != null && originScoped) {
            setOf(origin)
        } else if (originScoped) {
            setOf("https://localhost")
        } else {
            setOf("*")
        }
        val source = script.source
        WebScripts.addDocumentStartScript(
            webView,
            if (script.location == ScriptLocation.DOM_CONTENT_LOADED) {
                // Defer the script until the DOM is ready.
                ("\n        (function() {\n          if (document.readyState === 'loading') {\n            document.addEventListener('DOMContentLoaded', function() {\n              " +
                    source + "\n            });\n          } else {\n            " + source + "\n          }\n        })();\n    ").trimIndent()
            } else {
                source
            },
            allowedOrigins
        )
        MraidLog.debug("ScriptInjector", ScriptLogMessage(script, 1))
    }

    fun insertPreference(entry: PreferenceEntry) {
        val database = primary as LocalDatabase
        database.assertNotMainThread()
        // The insert through the object in `secondary` runs inside the transaction. If it throws,
        // `setTransactionSuccessful` is never reached and `endTransaction` rolls the transaction
        // back.
        database.beginTransaction()
        try {
            (secondary as com.moloco.sdk.acm.db.e_2).y(entry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Kind 27. Peeks, without advancing the input, at most 20000 bytes from the current position.
     * It scans them for packs with a readable SCR, adjusted by the clock in `primary`. An SCR past
     * the target gives the first result when it is the first one found, and otherwise gives the
     * position after the previous SCR. An SCR within 100 ms (100000 µs) below the target gives its
     * own position. If every SCR is below the target, it gives the last SCR time and the end of
     * the last pack. With no SCR found, it gives `NO_RESULT`.
     */
    override fun search(input: ExtractorSource, targetTimestamp: Long): SeekSearchResult {
        val startPosition = input.position
        val bytesToSearch = Math.min(20000L, input.length - startPosition).toInt()
        val packetBuffer = secondary as ParsableByteBuffer
        packetBuffer.reset(bytesToSearch)
        input.peekFully(packetBuffer.data, 0, bytesToSearch)
        var lastPackEnd = -1
        var lastScrPosition = -1
        var lastScrTimeUs = TIME_UNSET
        while (packetBuffer.bytesLeft() >= 4) {
            // 442 is the pack start code.
            if (ByteReads.readInt(packetBuffer.data, packetBuffer.position) != 442) {
                // Moves one byte at a time until the window lines up with a pack start code.
                packetBuffer.skipBytes(1)
                continue
            }
            packetBuffer.skipBytes(4)
            // Packs without a readable SCR are still skipped below, so the scan can continue.
            val scrValue = PackScrReader.readScr(packetBuffer)
            if (scrValue != TIME_UNSET) {
                val scrTimeUs = (primary as PositionClock).adjustTsTimestamp(scrValue)
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == TIME_UNSET) {
                        return SeekSearchResult(-1, scrTimeUs, startPosition)
                    }
                    // `lastScrPosition` is relative to the window, so it is added to
                    // `startPosition`, for example 0 + 2048 for a previous SCR ending at byte
                    // 2048.
                    return SeekSearchResult(0, TIME_UNSET, startPosition + lastScrPosition)
                }
                // Example: with a target of 5,000,000 µs, an SCR of 4,950,000 µs passes, since
                // 4,950,000 + 100,000 exceeds the target. An SCR of 4,800,000 µs is recorded
                // instead, and the scan moves on.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    val packPosition = startPosition + packetBuffer.position
                    return SeekSearchResult(0, TIME_UNSET, packPosition)
                }
                lastScrPosition = packetBuffer.position
                lastScrTimeUs = scrTimeUs
            }
            // Skip to the end of the current pack.
            val limit = packetBuffer.limit()
            // With fewer than 10 bytes left, the pack header cannot be read, so the scan jumps to
            // the end of the window.
            if (packetBuffer.bytesLeft() < 10) {
                packetBuffer.setPosition(limit)
            } else {
                packetBuffer.skipBytes(9)
                // Skips 9 more header bytes; the low three bits of the next byte give a stuffing
                // length from 0 to 7.
                val stuffingLength = packetBuffer.readUnsignedByte() and 7
                if (packetBuffer.bytesLeft() < stuffingLength) {
                    packetBuffer.setPosition(limit)
                } else {
                    packetBuffer.skipBytes(stuffingLength)
                    if (packetBuffer.bytesLeft() >= 4) {
                        var skipPesPackets = true
                        // 443 is the system header start code.
                        if (ByteReads.readInt(packetBuffer.data, packetBuffer.position) == 443) {
                            packetBuffer.skipBytes(4)
                            // An optional system header has a 16-bit length. If the header runs
                            // past the window, the scan ends there and the PES skipping is
                            // bypassed.
                            val headerLength = packetBuffer.readUnsignedShort()
                            if (packetBuffer.bytesLeft() < headerLength) {
                                packetBuffer.setPosition(limit)
                                skipPesPackets = false
                            } else {
                                packetBuffer.skipBytes(headerLength)
                            }
                        }
                        if (skipPesPackets) {
                            while (packetBuffer.bytesLeft() >= 4) {
                                val nextStartCode = ByteReads.readInt(packetBuffer.data, packetBuffer.position)
                                // Stops at the next pack start, at 441, or at any word whose first
                                // three bytes are not 00 00 01, meaning it is not a start code.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                                    break
                                }
                                packetBuffer.skipBytes(4)
                                if (packetBuffer.bytesLeft() < 2) {
                                    packetBuffer.setPosition(limit)
                                    break
                                }
                                val pesLength = packetBuffer.readUnsignedShort()
                                // Clamped to the limit, so a PES length running past the window
                                // ends the scan instead of overrunning it.
                                packetBuffer.setPosition(Math.min(packetBuffer.limit(), packetBuffer.position + pesLength))
                            }
                        }
                    } else {
                        packetBuffer.setPosition(limit)
                    }
                }
            }
            // Records the window offset where this pack ends; the final fallback result uses it.
            lastPackEnd = packetBuffer.position
        }
        if (lastScrTimeUs != TIME_UNSET) {
            return SeekSearchResult(-2, lastScrTimeUs, startPosition + lastPackEnd)
        }
        return SeekSearchResult.NO_RESULT
    }

    /**
     * Leaves `primary` and `secondary` null; the Boolean does not change the state built.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Note the argument order: the first argument becomes `secondary` and the third becomes
     * `primary`.
     */
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = second
        this.primary = first
    }

    constructor(baseUri: Uri, handler: TrackingHandler) {
        this.kind = 5
        this.primary = baseUri
        this.secondary = handler
    }

    constructor(restrictedData: j2, sessionManager: com.appodeal.ads.utils.session.e_2) {
        this.kind = 9
        this.primary = restrictedData
        this.secondary = sessionManager
    }

    constructor(callback: UnifiedBannerCallback, levelPlayBanner: LevelPlayBannerAdView) {
        this.kind = 7
        this.primary = callback
        this.secondary = levelPlayBanner
    }

    /**
     * Kind 12. `primary` is the object that `com.bumptech.glide.c_2.e` builds from all the
     * services, and the Moloco callbacks above forward to it. `secondary` keeps the raw show
     * listener.
     */
    constructor(
        adShowListener: AdShowListener,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: w0_2,
        provideBUrlData: w0_2,
        adFormatType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        getCreativeType: w0_2,
    ) {
        this.kind = 12
        this.primary = com.bumptech.glide.c_2.e(
            adShowListener,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            provideSdkEvents,
            provideBUrlData,
            adFormatType,
            metricsRecorder,
            getCreativeType,
            608
        )
        this.secondary = adShowListener
    }

    constructor(
        webView: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
    ) {
        this.kind = 13
        this.primary = webView
        this.secondary = metricsRecorder
    }

    constructor(webView: MraidWebView) {
        this.kind = 19
        this.primary = webView
        // Starts empty; the `injectedScripts` getter reads this set back, and a `LinkedHashSet`
        // keeps its names in insertion order.
        this.secondary = LinkedHashSet<Any?>()
    }

    /**
     * Kind 26 gets the WebVTT line buffer and CSS parser used by `parse`. Kind 28 gets an empty
     * reference and an empty set. Every other kind gets an empty `HashMap` in `primary` and null
     * in `secondary`.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> {
                primary = ParsableByteBuffer()
                secondary = VttCssParser()
            }
            28 -> {
                primary = AtomicReference<Any?>()
                secondary = CompactSet<Any?>(0)
            }
            else -> {
                primary = HashMap<Any?, Any?>()
                secondary = null
            }
        }
    }

    constructor(database: WorkDatabase) {
        this.kind = 0
        this.primary = database
        // The preference helper in `secondary` is built on the same database, so
        // `insertPreference` writes inside the transaction that this database opens.
        this.secondary = com.moloco.sdk.acm.db.e_2(database)
    }

    constructor(builder: RequestBuilder, client: HttpClientCore) {
        this.kind = 25
        this.primary = builder
        this.secondary = client
    }

    constructor(baseFile: File) {
        this.kind = 21
        this.primary = baseFile
        // The backup path is the base path plus `.bak`, for example `settings.json` becomes
        // `settings.json.bak`.
        this.secondary = File(baseFile.path + ".bak")
    }

    constructor(drawScope: CanvasScope) {
        this.kind = 23
        // `secondary` is set before the `DrawTransform` is built, so the draw scope is already in
        // place when `this` is handed over.
        this.secondary = drawScope
        this.primary = DrawTransform(this, 21)
    }

    constructor(context: Context) {
        this.kind = 14
        this.primary = context
    }

    constructor(clock: PositionClock) {
        this.kind = 27
        this.primary = clock
        // One buffer is reused across all `search` calls and emptied again by `onSeekFinished`.
        this.secondary = ParsableByteBuffer()
    }

    constructor(factory: ItemContentFactory) {
        this.kind = 17
        this.primary = factory
        this.secondary = LinkedHashMap<Any?, Int>()
    }

    constructor(supplier: ModeDispatcher) {
        this.kind = 22
        this.primary = supplier
        // Starts false, so the first `createExtractor` call tries the lookup; the same object also
        // serves as the lock.
        this.secondary = AtomicBoolean(false)
    }

    constructor(fragment: CallbackHolder) {
        this.kind = 11
        this.primary = fragment
        // The activity is read once here, from the AndroidX fragment if present and otherwise from
        // the framework fragment; `t()` returns this snapshot.
        val androidXFragment: Fragment? = fragment.supportFragment as Fragment?
        val activity: Activity?
        if (androidXFragment != null) {
            activity = androidXFragment.activity
        } else {
            val legacyFragment: android.app.Fragment? = fragment.nativeFragment as android.app.Fragment?
            activity = legacyFragment?.activity
        }
        this.secondary = activity
    }

    constructor(matrix: FloatArray) {
        this.kind = 3
        this.primary = matrix
        // Scratch space for the x and y location that `getLocationInWindow` fills at the root of
        // `mapPointToRoot`.
        this.secondary = IntArray(2)
    }

    private companion object {
        /**
         * `BLOCK_TYPE_NONE` is only the starting value of the classify loop in `parse` and is
         * never handled as a block.
         */
        const val BLOCK_TYPE_NONE = -1
        const val BLOCK_TYPE_EOF = 0
        const val BLOCK_TYPE_COMMENT = 1
        const val BLOCK_TYPE_STYLE = 2
        const val BLOCK_TYPE_CUE = 3

        /**
         * One above `Long.MIN_VALUE`; `search` only ever compares it for equality, as the "no SCR"
         * marker.
         */
        const val TIME_UNSET = -9223372036854775807L
    }
}
