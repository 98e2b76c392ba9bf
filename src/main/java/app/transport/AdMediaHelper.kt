/*
 * One class implements many unrelated interfaces, mostly with fixed answers. These cover MRAID
 * command checks, SHA-256 digest creation, playlist parser creation, MediaCodecList access, a
 * constant playback speed of 1.0, a silent logger, a rectangular outline, and ParcelFileDescriptor
 * media sources. The type field is set once by a constructor and affects only toString. The
 * companion builds Android Messages and Gson objects for a websocket subscription whose transport
 * carries the session id. The only state is that field.
 */
package app.transport

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Message
import android.os.ParcelFileDescriptor

import com.explorestack.protobuf.c5_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.gson.JsonObject

import io.sentry.util.j_2

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import kotlin.Pair

import codec.CodecListCompat
import digest.DigestWrapper
import factory.InstanceFactory
import failure.FailureHandler
import failure.LoadFailure
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import jobs.CoroutineHandle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import loader.LoadableParser
import logging.AppLogger
import logging.LoggerProvider
import media.MediaSourceSetter
import androidx.media3.common.audio.SpeedProvider
import messaging.MessageHandler
import mraid.MraidCommandValidator
import app.mraid.MraidConfig
import app.callbacks2.ListItem
import app.callbacks2.Qr
import app.callbacks2.Sticker
import app.callbacks2.Text
import painting.QrPainter
import parsing.StringParsing
import playlist.MediaPlaylist
import playlist.MultivariantPlaylist
import playlist.PlaylistParser
import playlist.PlaylistParserFactory
import qrcode.QrDescription
import session.SessionListener
import shape.ShapeSpec
import silentlog.SilentLogger
import source.DataSourceProvider
import stream.SourceInputStream

class AdMediaHelper : LoadableParser, InstanceFactory, LoggerProvider, QrPainter, MraidCommandValidator, CodecListCompat,
    j_2, PlaylistParserFactory, FailureHandler, MessageHandler, SessionListener, Shape, SpeedProvider,
    MediaSourceSetter, c5_2, DataSourceProvider, OnUserEarnedRewardListener {

    /**
     * Set once in a constructor and read in this class only by toString.
     */
    @JvmField
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    constructor(channel: io.ktor.utils.io.m_2, job: CoroutineHandle) {
        // The channel and job are not stored, and only the type is recorded.
        type = 9
    }

    constructor() {
        type = 21
        // The ShapeSpec built here is not kept.
        ShapeSpec(0)
    }

    override fun handleMessage(what: Int, payload: Any?) {
    }

    override fun requiresFeature(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return false
    }

    // Checks that an MRAID command carries the parameters it needs
    override fun hasRequiredParams(paramString: String, paramHashMap: HashMap<String, Any?>): Boolean {
        // Any command not listed returns true, so only these eight commands are checked. The key
        // only has to be present, even with a null value. For example, setResizeProperties without
        // "offsetY" returns false.
        return when (paramString) {
            "playVideo" -> paramHashMap.containsKey("url")
            "setOrientationProperties" -> paramHashMap.containsKey("allowOrientationChange") && paramHashMap.containsKey(
                "forceOrientation"
            )

            "setResizeProperties" -> paramHashMap.containsKey("width") && paramHashMap.containsKey("height") && paramHashMap.containsKey(
                "offsetX"
            ) && paramHashMap.containsKey("offsetY") && paramHashMap.containsKey("customClosePosition") && paramHashMap.containsKey(
                "allowOffscreen"
            )

            "useCustomClose" -> paramHashMap.containsKey("useCustomClose")
            "createCalendarEvent" -> paramHashMap.containsKey("eventJSON")
            "openPrivacySheet" -> paramHashMap.containsKey("data")
            "open" -> paramHashMap.containsKey("url")
            "storePicture" -> paramHashMap.containsKey("url")
            else -> true
        }
    }

    override fun create(): Any {
        try {
            // Each call returns a new wrapper around a new SHA-256 digest. The checked
            // NoSuchAlgorithmException is rethrown unchecked.
            return DigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun createPlaylistParser(): LoadableParser {
        // Uses MultivariantPlaylist.EMPTY with no previous media playlist. The two-argument
        // overload below passes real ones through.
        return PlaylistParser(MultivariantPlaylist.EMPTY, null)
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: SourceInputStream): Any {
        // Only the first line of the stream reaches StringParsing.parseValue. On an empty stream
        // readLine returns null.
        return StringParsing.parseValue(BufferedReader(InputStreamReader(stream)).readLine())
    }

    override fun stripPrefix(str: String): String {
        // Drops the first eight characters and throws StringIndexOutOfBoundsException for strings
        // shorter than eight.
        return str.substring(8)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        // The index should lie in 0 until getCodecCount(), since both calls use the same platform
        // codec list.
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun getNextSpeedChangeTimeUs(timeUs: Long): Long {
        // Returns the same constant whatever timeUs is passed.
        return -9223372036854775807L
    }

    override fun getLogger(name: String): AppLogger {
        return SilentLogger.INSTANCE
    }

    override fun isFeatureSupported(
        name: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // True only for the exact pair "secure-playback" and "video/avc". The capabilities
        // argument is not consulted.
        return "secure-playback" == name && "video/avc" == mimeType
    }

    override fun getSpeed(timeUs: Long): Float {
        // The speed is 1.0 at every time.
        return 1.0f
    }

    override fun onCancel() {}

    override fun isSupported(command: String): Boolean {
        // Membership in MraidConfig.SUPPORTED_COMMANDS alone decides the answer. hasRequiredParams
        // above checks the parameters separately.
        if (MraidConfig.SUPPORTED_COMMANDS.contains(command)) {
            return true
        }
        return false
    }

    override fun m(): Any? {
        return io.sentry.android.core.k0_2.h()
    }

    @Throws(IOException::class)
    override fun setSource(extractor: MediaExtractor, source: Any?) {
        // A source that is not a ParcelFileDescriptor makes this cast throw.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The rectangle runs from the origin to the full size, and layoutDirection and density are
        // ignored.
        return Outline.Rectangle(Rect(Offset.Zero, size))
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // no-op
    }

    override fun onActive() {
        // no-op
    }

    override fun paintQr(qr: Bitmap, description: QrDescription) {
    }

    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        previousMediaPlaylist: MediaPlaylist?
    ): LoadableParser {
        return PlaylistParser(multivariantPlaylist, previousMediaPlaylist)
    }

    override fun handle(failure: LoadFailure): Any {
        // Throws the failure itself, so this method never returns normally.
        throw failure
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun toString(): String {
        // Only type 18 has a custom name. The no-argument constructor uses 21 and the channel
        // constructor uses 9, so neither of them gives "RectangleShape".
        return when (type) {
            18 -> "RectangleShape"
            else -> super.toString()
        }
    }

    companion object {

        @JvmStatic
        fun obtainMessage(what: Int, arg1: Int): Message {
            // Message.obtain reuses a pooled Message where it can. The caller owns the result
            // until it is sent or recycled.
            val message = Message.obtain()
            message.what = what
            message.arg1 = arg1
            return message
        }

        @JvmStatic
        fun getElementTypeName(element: ListItem): String {
            // Any ListItem that is not Text, Sticker or Qr throws NoWhenBranchMatchedException.
            return when (element) {
                is Text -> "text"
                is Sticker -> "sticker"
                is Qr -> "qr"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun createSubscription(
            sessionId: String,
            type: String,
            version: String,
            condition: JsonObject
        ): JsonObject {
            // The result has the form {"type":…, "version":…, "condition":{…},
            // "transport":{"method":"websocket","session_id":…}}.
            return JsonObject().apply {
                addProperty("type", type)
                addProperty("version", version)
                add("condition", condition)
                add("transport", jsonObjectOf("method" to "websocket", "session_id" to sessionId))
            }
        }

        @JvmStatic
        fun jsonObjectOf(vararg pairs: Pair<*, *>): JsonObject {
            val obj = JsonObject()
            for (pair in pairs) {
                // Both parts of each pair must be Strings, or the cast throws ClassCastException.
                // A repeated key keeps the later value.
                obj.addProperty(pair.first as String, pair.second as String)
            }
            return obj
        }
    }
}
