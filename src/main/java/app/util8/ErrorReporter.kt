/*
 * Collects unrelated top-level helpers that other parts of the app call directly. They cover
 * resolving a content URI to a file (with a copy into the cache as the last resort), emitting
 * subtitle cues from a seek point, grouping schedule items into start-time buckets and listing
 * codecs. Others are Compose state and ad-rendering composables, SQLite argument binding, Ktor
 * body reading and crash-shielded reflection lookups. Shared state is small: the volatile
 * appContext, the parser-factory slot that aliases ErrorReporter.gsonFactory, and facadeClass,
 * which every crash-shield check reports against. A few call chains depend on order: uriToFile
 * tries path prefixes, then scheme and provider rules, then getDataColumnPath, and copies into the
 * cache only after all of these fail; seekCues emits each event through dispatchCuesAt; the
 * hardware and software encoder filters both start from getEncoders.
 */
package app.util8

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import app.background.BackgroundTask
import sorting.UpcomingSorter
import app.di.YoutubeApi
import app.drawing.AnimationConfig
import app.drawing.FrameKind
import app.kick.ApiResult
import app.kick.Success
import app.schedule.ScheduleOrderComparator
import app.schedule.ScheduleRow
import app.schedule.StartTimeComparator
import app.schedule.TimeBucket
import app.ui.FrameAccount
import app.ui.LiveFrameCache
import app.ui.LowerThirdPresets
import com.dalnetix.lily.live.model.VideoInfo
import com.appodeal.ads.adapters.admobmediation.customevent.b_2
import com.appodeal.ads.network.HttpError
import com.appodeal.ads.networking.LoadingError
import com.google.android.gms.tasks.Task
import com.google.api.services.youtube.model.Video
import com.google.gson.Gson
import io.ktor.client.statement.HttpResponse
import io.ktor.http.charset
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.charsets.decode
import kotlinx.io.Source
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.text.NumberFormat
import java.text.ParseException
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import androidx.sqlite.db.SupportSQLiteProgram
import app.livestream.youtube.formatIsoDuration
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.withTimeoutOrNull
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver

// The facade class of this file; it keys the crash-shield checks below.
private val facadeClass: Class<*> = object {}.javaClass.enclosingClass

/**
 * Volatile, so a context stored by one thread is seen by readers on other threads without extra
 * locking; it stays null until something assigns it.
 */
@Volatile
@JvmField
var appContext: Context? = null

@JvmField
val VERSION_CODE: Int = 66305

// The start-up sets it as ErrorReporter.gsonFactory (app/util8/ParserFactoryHolder.kt): one value under both names.
var gsonFactory: cj.h_2?
    get() = ErrorReporter.gsonFactory
    set(value) {
        ErrorReporter.gsonFactory = value
    }

/**
 * Returns the serializer unchanged when its descriptor already accepts null, so calling this twice
 * never wraps a nullable serializer a second time.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.asNullable(): KSerializer<T?> =
    if (descriptor.isNullable) this as KSerializer<T?> else this.nullable

/**
 * Creates the factory lazily from a fresh Gson instance the first time the slot is null, then
 * hands back whatever the shared slot holds; because the slot is ErrorReporter.gsonFactory, a
 * factory installed at start-up is returned as is.
 */
fun parserFactory(): cj.h_2? {
    if (gsonFactory == null) {
        gsonFactory = com.androidnetworking.gsonparserfactory.a(Gson())
    }
    return gsonFactory
}

/**
 * Counts only the bytes already held in the source's buffer, not bytes that a later read could
 * still pull in.
 */
@OptIn(kotlinx.io.InternalIoApi::class)
val Source.remaining: Long get() = buffer.size

fun HttpResponse.callRequest() = call.request

/**
 * Invokes a reflected method, returning null when the crash shield already flags the facade class,
 * when access is denied or when the target itself throws; a null result therefore cannot be told
 * apart from a method that returned null.
 */
fun invokeMethod(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
    if (CrashShieldHandler.isObjectCrashing(facadeClass)) return null
    try {
        // A receiver of the wrong type makes cast throw ClassCastException, which falls to the
        // outer catch and is reported to the crash-shield handler rather than swallowed.
        val cast: Any? = if (receiver != null) clazz.cast(receiver) else receiver

        try {
            return method.invoke(cast, *args)
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        return null
    } catch (th: Throwable) {
        CrashShieldHandler.handleThrowable(th, facadeClass)
        return null
    }
}

// WorkManager's own tag for its database path helper.
private val workDbTag = androidx.work.Logger.tagWithPrefix("WrkDbPathHelper")

/**
 * Moves WorkManager's database out of the default database directory into noBackupFilesDir, doing
 * nothing when no database exists at the old path.
 */
fun migrateWorkDatabase(context: Context) {
    val databasePath = context.getDatabasePath("androidx.work.workdb")
    if (databasePath.exists()) {
        androidx.work.Logger.get().debug(workDbTag, "Migrating WorkDatabase to the no-backup directory")
        val defaultPath = context.getDatabasePath("androidx.work.workdb")
        val noBackupPath = File(context.noBackupFilesDir, "androidx.work.workdb")
        // Each suffix names a companion file that moves along with the database
        val migrationPaths = arrayOf("-journal", "-shm", "-wal").associate { suffix ->
            File(defaultPath.path + suffix) to File(noBackupPath.path + suffix)
        } + (defaultPath to noBackupPath)
        // The map built by associate keeps insertion order and the main pair is appended last, so
        // the journal, shm and wal companions are renamed before the database file itself.
        for ((source, destination) in migrationPaths) {
            if (source.exists()) {
                // An existing destination is only warned about; renameTo then replaces it, and a
                // failed rename is logged at debug level and does not stop the remaining files.
                if (destination.exists()) {
                    androidx.work.Logger.get().warning(workDbTag, "Over-writing contents of $destination")
                }
                val message = if (source.renameTo(destination)) "Migrated ${source}to $destination"
                else "Renaming $source to $destination failed"
                androidx.work.Logger.get().debug(workDbTag, message)
            }
        }
    }
}

/**
 * Emits the cues active at event index as one CuesWithTiming lasting until the next event; for
 * event times 0, 2000000 and 5000000 µs and index 1 the duration is 3000000 µs.
 */
fun dispatchCuesAt(subtitle: Subtitle, index: Int, consumer: Consumer<CuesWithTiming>) {
    val t = subtitle.getEventTime(index)
    val cuesAtTime = subtitle.getCues(t)
    if (cuesAtTime.isNotEmpty()) {
        // The last event has no following event to end it, so non-empty cues there are treated as
        // an illegal state; empty cues at the last event pass silently.
        if (index == subtitle.getEventTimeCount() - 1) {
            throw IllegalStateException()
        }
        val duration = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
        // Events that share a time with the next one give zero duration and are dropped instead of
        // emitting an empty span.
        if (duration > 0L) {
            consumer.accept(
                CuesWithTiming(
                    cuesAtTime,
                    t,
                    duration
                )
            )
        }
    }
}

@Throws(IOException::class)
fun InputStream.readStream(): ByteArray {
    ByteArrayOutputStream()
        .use { output ->
            val buffer = ByteArray(1024)
            var n: Int
            while (read(buffer, 0, buffer.size).also { n = it } != -1) {
                output.write(buffer, 0, n)
            }
            return output.toByteArray()
        }
}

/**
 * Remembers a value that can be saved and restored through LocalSaveableStateRegistry, keyed by
 * this call's compound key hash. It starts two replaceable groups and ends both, so each start and
 * end pair must stay balanced when editing.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalComposeApi::class)
fun rememberSaved(
    vararg inputs: Any?,
    saver: Saver<Any?, Any>?,
    init: () -> Any?,
    composer: Composer,
    changed: Int
): Any? {
    val composer2 = composer
    composer2.startReplaceableGroup(441892779)
    var activeSaver = saver
    // Bit 2 of changed makes the caller's saver be ignored in favour of autoSaver.
    if ((changed and 2) != 0) {
        activeSaver = autoSaver<Any?>()
    }
    // The compound key hash written in base 36 is the key for both consumeRestored and the later
    // update, so both see the same registry entry.
    val key = composer2.compoundKeyHash.toString(36)
    val resolvedSaver = activeSaver as Saver<Any?, Any>
    val registry = composer2.consume(LocalSaveableStateRegistry)
    composer2.startReplaceableGroup(-492369756)
    var holder = composer2.rememberedValue()
    // Only on first composition: a value restored from the registry wins, otherwise init supplies
    // it, and both are stored with the inputs in a new c1.c_2 holder.
    if (holder === Composer.Empty) {
        val restored = registry?.consumeRestored(key)?.let { resolvedSaver.restore(it) }
        val initial = restored ?: init.invoke()
        holder = c1.c_2(resolvedSaver, registry, key, initial, inputs)
        composer2.updateRememberedValue(holder)
    }
    composer2.endReplaceableGroup()
    val saveableHolder = holder as c1.c_2
    // The held e is reused only when the current inputs equal the stored f element by element; any
    // difference reruns init for this composition.
    val stored = if (Arrays.equals(inputs, saveableHolder.f)) saveableHolder.e else null
    val value = stored ?: init.invoke()
    // Passes an update lambda with the saver, registry, key, value and inputs to t0.d_2.f together
    // with the composer.
    t0.d_2.f({ saveableHolder.update(resolvedSaver, registry, key, value, inputs) }, composer2)
    composer2.endReplaceableGroup()
    return value
}

/**
 * Sorts schedule items and labels each with a time bucket relative to now in the given zone,
 * producing one ScheduleRow per kept item.
 */
fun <T> groupByStartTime(items: List<T>, startMsOf: (T) -> Long?, now: Long, zone: TimeZone): ArrayList<ScheduleRow> {
    // The calendar is truncated to local midnight of now's day, and the tomorrow, day-after and
    // week boundaries are derived from it with offsets 1, 2 and 7 through
    // UpcomingSorter.millisAfterDays.
    val cal = Calendar.getInstance(zone).apply { timeInMillis = now }
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    val tomorrowStart = UpcomingSorter.millisAfterDays(cal, 1)
    val dayAfterTomorrowStart = UpcomingSorter.millisAfterDays(cal, 2)
    val weekEnd = UpcomingSorter.millisAfterDays(cal, 7)
    // Items that started more than a week ago are dropped; items without a start time stay.
    val kept = items.filter { item ->
        val s = startMsOf(item)
        // The cut-off is seven days before now itself, not before midnight; an item that started
        // eight days ago is removed, one from six days ago stays.
        s == null || s >= now - 7 * 24 * 60 * 60 * 1000L
    }
    // Ordering comes entirely from ScheduleOrderComparator wrapped around StartTimeComparator;
    // bucket headers below follow whatever order this produces.
    val ordered = kept.sortedWith(ScheduleOrderComparator(StartTimeComparator(now, startMsOf), startMsOf, now))
    var previous: TimeBucket? = null
    return ordered.mapTo(ArrayList(ordered.size)) { item ->
        val s = startMsOf(item)
        // Checks run from past to future, so the first true test wins: with now at 10:00, a start
        // at 09:00 is LATE, one 30 hours earlier is NEVER_STARTED, 15:00 today is TODAY, and one
        // with no start time is LATER.
        val bucket = when {
            s == null -> TimeBucket.LATER
            s < now - 24 * 60 * 60 * 1000L -> TimeBucket.NEVER_STARTED
            s < now -> TimeBucket.LATE
            s < tomorrowStart -> TimeBucket.TODAY
            s < dayAfterTomorrowStart -> TimeBucket.TOMORROW
            s < weekEnd -> TimeBucket.WEEK
            else -> TimeBucket.LATER
        }
        // Only LATE rows carry a delay; in the 09:00 versus 10:00 example lateMs is 3600000, and
        // every other bucket gets 0.
        val lateMs = if (bucket == TimeBucket.LATE && s != null) now - s else 0L
        // The first row of each bucket is flagged
        val row = ScheduleRow(item, bucket, bucket != previous, lateMs, 0, false)
        previous = bucket
        row
    }
}

fun String.Companion.stringSerializer(): KSerializer<String> = String.serializer()

/**
 * Shows the view, sets its text and installs a click listener that calls click, replacing any
 * listener set before.
 */
fun TextView.setupTextAction(text: String, click: () -> Unit) {
    this.visibility = View.VISIBLE
    this.text = text
    this.setOnClickListener {
        click()
    }
}

/**
 * Starts block as a coroutine with receiver as its receiver and completion as its continuation,
 * dispatched through the completion's interceptor, and resumes it with Unit to begin.
 */
@Suppress("UNCHECKED_CAST")
fun startCancellable(block: Function2<Any?, Any?, Any?>, receiver: Continuation<*>, completion: Continuation<*>) {
    try {
        val continuation = (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as Continuation<Any?>).intercepted()
        continuation.resume(Unit)
    } catch (th: Throwable) {
        // A throw while creating or starting the coroutine is delivered to completion as a failure
        // and then rethrown by resumeWithException, so the caller sees it too.
        resumeWithException(completion as Continuation<Nothing>, th)
    }
}

/**
 * Emits subtitle cues starting from options.startTimeUs: first a partial span from the seek point
 * to the next event, then each later event, and when outputAllCues is set, the earlier events and
 * the part cut off before the seek.
 */
fun seekCues(subtitle: Subtitle, options: SubtitleParser.OutputOptions, consumer: Consumer<CuesWithTiming>) {
    val seekMicros = options.startTimeUs
    var indexOfFullyVisibleComplexCue: Int
    // This special start value means no seek point, so output starts at event 0 and no partial cue
    // is possible.
    if (seekMicros == -9223372036854775807L) {
        indexOfFullyVisibleComplexCue = 0
    } else {
        // getNextEventTimeIndex returns the first event strictly after the seek time, or -1 when
        // none exists; -1 is mapped to the event count so the loops below see an empty remainder.
        indexOfFullyVisibleComplexCue = subtitle.getNextEventTimeIndex(seekMicros)
        if (indexOfFullyVisibleComplexCue == -1) {
            indexOfFullyVisibleComplexCue = subtitle.getEventTimeCount()
        }
        // Steps back when an event falls exactly on the seek time, so that event is emitted whole
        // rather than split; with events at 0, 4 and 10 and seek 4 the index becomes 1.
        if (indexOfFullyVisibleComplexCue > 0 && subtitle.getEventTime(indexOfFullyVisibleComplexCue - 1) == seekMicros) {
            indexOfFullyVisibleComplexCue--
        }
    }
    var sentPartialCue: Boolean
    if (seekMicros != -9223372036854775807L && indexOfFullyVisibleComplexCue < subtitle.getEventTimeCount()) {
        val cues = subtitle.getCues(seekMicros)
        val cueTime = subtitle.getEventTime(indexOfFullyVisibleComplexCue)
        // With events at 0, 4 and 10 and seek 6, the index is 2 and cues active at 6 are sent as a
        // partial span from 6 lasting 4 until the event at 10.
        if (!cues.isEmpty() && options.startTimeUs < cueTime) {
            sentPartialCue = true
            consumer.accept(
                CuesWithTiming(
                    cues,
                    options.startTimeUs,
                    cueTime - options.startTimeUs
                )
            )
        } else {
            sentPartialCue = false
        }
    } else {
        sentPartialCue = false
    }

    // Every event from the chosen index to the end is emitted through dispatchCuesAt, which also
    // skips zero-length spans.
    for (i in indexOfFullyVisibleComplexCue until subtitle.getEventTimeCount()) {
        dispatchCuesAt(subtitle, i, consumer)
    }
    // When a partial cue was sent, the event straddling the seek is left out of this loop; in the
    // 6-second example only event 0 is emitted here, as the span 0 to 4.
    if (options.outputAllCues) {
        var limit = indexOfFullyVisibleComplexCue
        if (sentPartialCue) {
            limit = indexOfFullyVisibleComplexCue - 1
        }
        for (i in 0 until limit) {
            dispatchCuesAt(subtitle, i, consumer)
        }
        if (sentPartialCue) {
            // Completes the straddling event up to the seek point: in the example it starts at
            // event time 4 and lasts 2, so together with the partial span the whole interval from
            // 4 to 10 is covered.
            val cuesAtSeek = subtitle.getCues(seekMicros)
            consumer.accept(
                CuesWithTiming(
                    cuesAtSeek,
                    subtitle.getEventTime(limit),
                    seekMicros - subtitle.getEventTime(limit)
                )
            )
        }
    }
}

/**
 * Decodes a packed int into a readable string: the lowest byte selects the strategy, the next byte
 * the strictness and the third byte the word break; 0x020301 prints Simple, Normal and Phrase, and
 * any unlisted byte value prints Invalid.
 */
fun describeLineBreak(value: Int): String {
    val strategy = when (value and 0xff) {
        1 ->
            "Strategy.Simple"
        2 ->
            "Strategy.HighQuality"
        3 ->
            "Strategy.Balanced"
        0 ->
            "Strategy.Unspecified"
        else -> "Invalid"
    }
    val strictness =
        when ((value shr 8) and 0xff) {
            1 ->
                "Strictness.None"
            2 ->
                "Strictness.Loose"
            3 ->
                "Strictness.Normal"
            4 ->
                "Strictness.Strict"
            0 ->
                "Strictness.Unspecified"
            else ->
                "Invalid"
        }
    val wordBreak = when ((value shr 16) and 0xff) {
        1 ->
            "WordBreak.None"
        2 ->
            "WordBreak.Phrase"
        0 ->
            "WordBreak.Unspecified"
        else -> "Invalid"
    }

    return "LineBreak(strategy=$strategy, strictness=$strictness, wordBreak=$wordBreak)"
}

/**
 * Maps a YouTube Data API video into VideoInfo, tagging the source as YOUTUBE_SERVER; missing
 * snippet or statistics yield null title or counts formatted from 0.
 */
fun toVideoInfo(video: Video): VideoInfo {
    val title = video.snippet?.title
    val likeCount = formatNumber(video.statistics?.likeCount)
    val dislikeCount = formatNumber(video.statistics?.dislikeCount)
    val viewCount = formatNumber(video.statistics?.viewCount)
    // The medium thumbnail is preferred and the default one used only when medium or its URL is
    // absent.
    val thumbnailUrl = video.snippet?.thumbnails?.let {
        it.medium?.url ?: it.default?.url
    }
    val watchUrl = "http://www.youtube.com/watch?v=" + video.id
    val videoId = video.id
    // A missing duration is passed on as an empty string, so formatIsoDuration must accept that
    // input.
    val duration = video.contentDetails?.duration ?: ""
    return VideoInfo(title, likeCount, dislikeCount, viewCount, thumbnailUrl, watchUrl, videoId, "YOUTUBE_SERVER", formatIsoDuration(duration))
}

/**
 * Tries a non-blocking send first and, if it fails, blocks the calling thread in runBlocking until
 * send completes; runCatching hides any failure of that send, such as a closed channel, so the
 * element can be lost without notice.
 */
fun sendOrBlock(channel: SendChannel<Any?>, element: Any?) {
    val result = channel.trySend(element)
    if (!result.isFailure) {
        return
    }
    // The immediate attempt failed: wait for the send on the current thread
    runBlocking { runCatching { channel.send(element) } }
}

/**
 * Resolves a URI to a readable File by trying, in order, provider-style path prefixes, the file
 * scheme, document-provider authorities and the _data column, and finally copies the content to a
 * new cache file. A null URI returns null at once, and a null from any step inside resolve still
 * ends at the cache copy.
 */
fun uriToFile(uri: Uri?): File? {
    if (uri == null) {
        return null
    }
    val TAG = "UriUtils"
    Log.d(TAG, uri.toString())
    val authority = uri.authority
    val scheme = uri.scheme
    val path = uri.path
    val file: File? = run resolve@{
        if (path != null) {
            // Paths under either external prefix are remapped below the external storage root;
            // "/external/Download/a.pdf" becomes the root plus "/Download/a.pdf", and it is used
            // only if insideBase accepts it and the file exists.
            for (str in arrayOf("/external/", "/external_path/")) {
                if (path.startsWith(str)) {
                    val externalRoot = Environment.getExternalStorageDirectory()
                    val file2 = insideBase(
                        externalRoot,
                        File(externalRoot.absolutePath + path.replace(str, "/"))
                    )
                    if (file2 != null && file2.exists()) {
                        Log.d(TAG, "$uri -> ${str}")
                        return@resolve file2
                    }
                }
            }
            // The same remapping for the files, cache, external files and external cache
            // directories of b_2.z(); a path matching none of these prefixes skips this step.
            val file2 = if (path.startsWith("/files_path/")) {
                val base = b_2.z().filesDir
                insideBase(base, File(base.absolutePath + path.replace("/files_path/", "/")))
            } else if (path.startsWith("/cache_path/")) {
                val base = b_2.z().cacheDir
                insideBase(base, File(base.absolutePath + path.replace("/cache_path/", "/")))
            } else if (path.startsWith("/external_files_path/")) {
                val base = b_2.z().getExternalFilesDir(null)!!
                insideBase(base, File(base.absolutePath + path.replace("/external_files_path/", "/")))
            } else if (path.startsWith("/external_cache_path/")) {
                val base = b_2.z().externalCacheDir!!
                insideBase(base, File(base.absolutePath + path.replace("/external_cache_path/", "/")))
            } else {
                null
            }
            // A candidate that insideBase rejected or that does not exist falls through to the
            // scheme and authority rules below.
            if (file2 != null && file2.exists()) {
                Log.d(TAG, "$uri -> ${path}")
                return@resolve file2
            }
        }
        when {
            "file" == scheme -> {
                // A file URI is used as its raw path without checking that the file exists; one
                // without a path is logged and falls to the cache copy.
                if (path != null) {
                    return@resolve File(path)
                }
                Log.d(TAG, "$uri parse failed. -> 0")
            }
            DocumentsContract.isDocumentUri(b_2.z(), uri) -> {
                when {
                    "com.android.externalstorage.documents" == authority -> {
                        // Document ids here look like "primary:Download/a.pdf": the primary volume
                        // maps straight to the external storage root plus the part after the
                        // colon.
                        val split = Pattern.compile(":").split(DocumentsContract.getDocumentId(uri))
                        val type = split[0]
                        if ("primary".equals(type, ignoreCase = true)) {
                            return@resolve File(Environment.getExternalStorageDirectory().toString() + "/" + split[1])
                        }
                        // Other volumes are found through reflection on StorageVolume; a missing
                        // method, a null manager or a failed cast lands in the catch, is logged,
                        // and resolution falls through.
                        val storageManager = b_2.z().getSystemService("storage") as StorageManager?
                        try {
                            val cls = Class.forName("android.os.storage.StorageVolume")
                            val getVolumeList = storageManager!!.javaClass.getMethod("getVolumeList")
                            val getUuid = cls.getMethod("getUuid")
                            val getState = cls.getMethod("getState")
                            val getPath = cls.getMethod("getPath")
                            val isPrimary = cls.getMethod("isPrimary")
                            val isEmulated = cls.getMethod("isEmulated")
                            val volumes = getVolumeList.invoke(storageManager)
                            val length = java.lang.reflect.Array.getLength(volumes)
                            for (i in 0 until length) {
                                val volume = java.lang.reflect.Array.get(volumes, i)
                                // A volume qualifies when it is mounted, read-write or read-only,
                                // and is not both primary and emulated; its UUID must then equal
                                // the id's prefix for the path to be built.
                                if (("mounted" == getState.invoke(volume) || "mounted_ro" == getState.invoke(volume))
                                    && (!(isPrimary.invoke(volume) as Boolean) || !(isEmulated.invoke(volume) as Boolean))
                                ) {
                                    val uuid = getUuid.invoke(volume) as String?
                                    if (uuid != null && uuid == type) {
                                        return@resolve File("${getPath.invoke(volume)}/${split[1]}")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, uri.toString() + " parse failed. " + e.toString() + " -> 1_0")
                        }
                        Log.d(TAG, "$uri parse failed. -> 1_0")
                    }
                    "com.android.providers.downloads.documents" == authority -> {
                        val id = DocumentsContract.getDocumentId(uri)
                        if (TextUtils.isEmpty(id)) {
                            Log.d(TAG, "$uri parse failed(id is null). -> 1_1")
                        } else {
                            // A "raw:" id already carries the absolute path after the
                            // four-character prefix.
                            if (id.startsWith("raw:")) {
                                return@resolve File(id.substring(4))
                            }
                            // An "msf:" id keeps only the part after the first colon; any other id
                            // is used whole and must parse as a number.
                            val docId = if (id.startsWith("msf:")) Pattern.compile(":").split(id)[1] else id
                            // A non-numeric id ends resolution with null, which sends the URI to
                            // the cache copy.
                            val parseLong = try {
                                docId.toLong()
                            } catch (e: Exception) {
                                return@resolve null
                            }
                            val contentUris = arrayOf(
                                "content://downloads/public_downloads",
                                "content://downloads/all_downloads",
                                "content://downloads/my_downloads"
                            )
                            // Each downloads content URI is tried with the numeric id appended; a
                            // query that returns null or throws just moves on to the next.
                            for (contentUri in contentUris) {
                                val downloadUri = ContentUris.withAppendedId(Uri.parse(contentUri), parseLong)
                                try {
                                    val found = getDataColumnPath(downloadUri, null, null, "1_1")
                                    if (found != null) {
                                        return@resolve found
                                    }
                                } catch (ignored: Exception) {
                                }
                            }
                            Log.d(TAG, "$uri parse failed. -> 1_1")
                        }
                    }
                    "com.android.providers.media.documents" == authority -> {
                        // Media ids look like "image:42"; the part before the colon picks the
                        // images, video or audio table, and the rest is matched against _id.
                        val split = Pattern.compile(":").split(DocumentsContract.getDocumentId(uri))
                        when (split[0]) {
                            "image" -> {
                                return@resolve getDataColumnPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(split[1]), "1_2")
                            }
                            "video" -> {
                                return@resolve getDataColumnPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(split[1]), "1_2")
                            }
                            "audio" -> {
                                return@resolve getDataColumnPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(split[1]), "1_2")
                            }
                            else -> {
                                Log.d(TAG, "$uri parse failed. -> 1_2")
                            }
                        }
                    }
                    "content" == scheme -> {
                        // A document URI with no known authority but a content scheme is queried
                        // for its _data column directly.
                        return@resolve getDataColumnPath(uri, null, null, "1_3")
                    }
                    else -> {
                        Log.d(TAG, "$uri parse failed. -> 1_4")
                    }
                }
            }
            "content" == scheme -> {
                // A plain content URI that is not a document URI also goes straight to the _data
                // column query.
                return@resolve getDataColumnPath(uri, null, null, "2")
            }
            else -> {
                Log.d(TAG, "$uri parse failed. -> 3")
            }
        }
        null
    }
    // Any resolved file is returned here without the copy step, even when it does not exist.
    if (file != null) {
        return file
    }

    // No direct path found: copy the content into the cache directory
    Log.d(TAG, "copyUri2Cache() called")
    var stream: InputStream? = null

    try {
        stream = b_2.z().contentResolver.openInputStream(uri)
        // The cache file is named by the current time in milliseconds and the stream and that path
        // are handed to a80.b_2.Z.
        val cache = File(b_2.z().cacheDir, System.currentTimeMillis().toString())
        a80.b_2.Z(stream, cache.absolutePath)
        return cache
    } catch (e: FileNotFoundException) {
        // A URI the resolver cannot open is logged and yields null; the stream, when opened, is
        // closed in finally either way.
        e.printStackTrace()
    } finally {
        stream?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return null
}

/**
 * Accepts file only when its canonical path is base itself or lies below it; "files/../x"
 * canonicalises outside and is rejected, and a sibling such as "files2" fails because the
 * separator is part of the prefix test. An IOException while canonicalising also yields null.
 */
private fun insideBase(base: File, file: File): File? {
    return try {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        if (filePath == basePath || filePath.startsWith(basePath + File.separator)) file else null
    } catch (e: IOException) {
        null
    }
}

/**
 * Builds a serializer for maps with string keys and the given value serializer.
 */
fun <V> stringKeyMap(valueSerializer: KSerializer<V>) = MapSerializer(String.serializer(), valueSerializer)

/**
 * Translates each known HttpError subtype to the LoadingError of the same meaning; any other
 * throwable, including ones that are not HttpError, becomes InternalError.
 */
val Throwable.loadingError: LoadingError get() = when (this) {
    is HttpError.ConnectionError -> LoadingError.ConnectionError
    is HttpError.TimeoutError -> LoadingError.TimeoutError
    is HttpError.RequestError -> LoadingError.RequestError
    is HttpError.InternalError -> LoadingError.InternalError
    is HttpError.ServerError -> LoadingError.ServerError
    is HttpError.AdapterNotFound -> LoadingError.AdapterNotFound
    is HttpError.AdTypeNotSupportedInAdapter -> LoadingError.AdTypeNotSupportedInAdapter
    is HttpError.Canceled -> LoadingError.Canceled
    is HttpError.IncorrectAdUnit -> LoadingError.IncorrectAdunit
    is HttpError.IncorrectCreative -> LoadingError.IncorrectCreative
    is HttpError.InvalidAssets -> LoadingError.InvalidAssets
    is HttpError.NoFill -> LoadingError.NoFill
    is HttpError.RequestVerificationFailed -> LoadingError.RequestVerificationFailed
    is HttpError.SdkVersionNotSupported -> LoadingError.SdkVersionNotSupported
    is HttpError.ShowFailed -> LoadingError.ShowFailed
    else -> LoadingError.InternalError
}

/**
 * Reads a price from the JSON string stored under "parameter" in the bundle, returning null when
 * the key is missing or the value is not a Double, Int or String; malformed JSON or an unparseable
 * string throws.
 */
@Throws(JSONException::class, ParseException::class)
fun getAppodealPrice(extras: Bundle): Double? {
    val parameter = extras.getString("parameter")
    if (parameter != null) {
        val priceValue = JSONObject(parameter).opt("appodeal_pf")
        // String prices are parsed with a locale picked from the separator positions: "1,234.5"
        // uses the dot-decimal locale and "1.234,5" the comma-decimal one, both giving 1234.5;
        // "2,5" gives 2.5 and "25", with neither separator, goes to the comma-decimal branch and
        // gives 25.
        when (priceValue) {
            is Double ->
                return priceValue
            is Int ->
                return priceValue.toDouble()
            is String -> {
                // A dot after the last comma position is read as a decimal point
                val ecpm: Number? = if (priceValue.indexOf('.') > priceValue.indexOf(','))
                    NumberFormat.getInstance(Locale.TAIWAN).parse(priceValue)
                else
                    NumberFormat.getInstance(Locale.GERMANY).parse(priceValue)
                if (ecpm != null) {
                    return ecpm.toDouble()
                }
            }
        }
    }
    return null
}

/**
 * Composable that picks one of three content lambdas from the ad state and invokes it inside a
 * group keyed by the state's type; a null adState renders nothing. The restart scope at the end
 * re-runs it with the fallback already resolved.
 */
fun renderVastAd(
    adViewModel: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.r_2,
    adState: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.q_2?,
    primaryContent: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    activeContent: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    fallbackContent: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val boxScope = androidx.compose.foundation.layout.b_2.a_4
    val restartComposer = composer.startRestartGroup(-449567267)
    // Each parameter's bits in dirty are filled by asking the composer only when the caller left
    // that slot of changed empty, so flags the caller already supplied are trusted.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.changed(boxScope)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(adViewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(adState)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changed(primaryContent)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changed(activeContent)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        // When bit 0x10 of defaults is set, fallbackContent is not compared, because it will be
        // replaced by the default below.
        dirty = dirty or (if ((defaults and 0x10) == 0 && restartComposer.changed(fallbackContent)) 131072 else 65536)
    }
    val resolvedFallback: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
    // The whole body is skipped only when no compared parameter changed and the composer allows
    // skipping; the fallback then stays as passed.
    if ((dirty and 0x12493) == 74898 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
        resolvedFallback = fallbackContent
    } else {
        restartComposer.startDefaults()
        // Bit 1 of changed marks a restart call whose defaults were already resolved, so the
        // passed fallback is kept unless the composer reports its defaults invalid.
        resolvedFallback = if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
            fallbackContent
        } else if ((defaults and 0x10) != 0) {
            // The fallback defaults to the primary content
            primaryContent
        } else {
            fallbackContent
        }
        restartComposer.endDefaults()
        // A state whose b is true always gets activeContent; when b is false, o_2 gets
        // primaryContent, and m_2, n_2 and p_2 get the resolved fallback.
        val selected = when (adState?.b) {
            true -> activeContent
            false -> when (adState) {
                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.o_2 -> primaryContent
                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2,
                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2,
                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2,
                null -> resolvedFallback
            }
            null -> null
        }
        // True only for an o_2 state, since the two negative tests are implied once adState is
        // o_2.
        val primaryState = adState !is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2
                && adState !is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2
                && adState is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.o_2
        if (selected != null) {
            val lambda = composableLambda(restartComposer, -880292845, true, com.moloco.sdk.internal.g_2(adViewModel, selected, primaryState))
            // Separate replaceable groups per state type keep the composition slots of one type
            // from being reused for another when the state changes.
            if (adState is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2) {
                restartComposer.startReplaceableGroup(-1024203648)
                lambda.invoke(restartComposer, 6)
                restartComposer.endReplaceableGroup()
            } else if (adState is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2) {
                restartComposer.startReplaceableGroup(-1024201856)
                lambda.invoke(restartComposer, 6)
                restartComposer.endReplaceableGroup()
            } else if (adState is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.o_2) {
                restartComposer.startReplaceableGroup(-1024199968)
                lambda.invoke(restartComposer, 6)
                restartComposer.endReplaceableGroup()
            } else {
                // Any other state, such as p_2, opens and closes an empty group, so the selected
                // lambda is built but never invoked.
                restartComposer.startReplaceableGroup(-1685393183)
                restartComposer.endReplaceableGroup()
            }
        }
    }
    // The restart passes changed with bit 1 set, which the defaults branch above reads as defaults
    // already resolved.
    restartComposer.endRestartGroup()?.updateScope { c, _ ->
        renderVastAd(adViewModel, adState, primaryContent, activeContent, resolvedFallback, c, changed or 1, defaults)
    }
}

/**
 * Composable that collects an ad state flow, keeps a counter updated by a remembered effect,
 * derives two flags and a detail number from the current state, and passes them to renderer
 * together with the callbacks.
 */
fun renderVastState(
    adStateFlow: StateFlow<*>,
    action: Function0<*>,
    callback: Function1<*, *>,
    renderer: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    show: Boolean,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(706979519)
    val boxScope = androidx.compose.foundation.layout.b_2.a_4
    // Unlike renderVastAd, every parameter is compared with the composer on each call, regardless
    // of the flags already in changed.
    val dirty = changed or (if (restartComposer.changed(boxScope)) 4 else 2) or
            (if (restartComposer.changed(adStateFlow)) 32 else 16) or
            (if (restartComposer.changed(action)) 256 else 128) or
            (if (restartComposer.changed(callback)) 2048 else 1024) or
            (if (restartComposer.changed(renderer)) 16384 else 8192) or
            (if (restartComposer.changed(show)) 131072 else 65536)
    if ((0x12493 and dirty) == 74898 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // The flow and the composer are passed to android.support.v4.media.session.b_2.p, and its
        // result is read below as a State.
        val state = android.support.v4.media.session.b_2.p(adStateFlow, restartComposer)
        restartComposer.startReplaceableGroup(-2101080690)
        // The counter starts at 0 on first composition and survives recomposition through the
        // remembered slot.
        var counter = restartComposer.rememberedValue()
        if (counter === Composer.Empty) {
            counter = mutableIntStateOf(0)
            restartComposer.updateRememberedValue(counter)
        }
        val intState = counter as MutableIntState
        restartComposer.endReplaceableGroup()
        restartComposer.startReplaceableGroup(-2101078598)
        // The effect object is rebuilt whenever the state or counter object changes, and reused
        // otherwise, before being passed to t0.d_2.e with Unit as key.
        val inputsChanged = restartComposer.changed(state) or restartComposer.changed(intState)
        var effect = restartComposer.rememberedValue()
        if (inputsChanged || effect === Composer.Empty) {
            effect = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.o_2(state, intState, null, 0)
            restartComposer.updateRememberedValue(effect)
        }
        val effectBlock = effect as Function2<*, *, *>
        restartComposer.endReplaceableGroup()
        t0.d_2.e(Unit, effectBlock, restartComposer)
        val counterValue = intState.intValue
        val current = state.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.f_2
        // Only a d_2 state supplies a detail value through its a; every other state reports 0.
        val detailValue = (current as? com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2)?.a ?: 0
        val firstFlag = (state.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.f_2) is
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2
        val secondFlag = (state.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.f_2) !is
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e_2
        restartComposer.startReplaceableGroup(-2101047518)
        var onEvent = restartComposer.rememberedValue()
        if (onEvent === Composer.Empty) {
            // Created once and then reused for every later composition from the remembered slot.
            onEvent = com.moloco.sdk.service_locator.e_2(29)
            restartComposer.updateRememberedValue(onEvent)
        }
        val eventBlock = onEvent as Function0<*>
        restartComposer.endReplaceableGroup()
        // The final int passed to renderer repacks bits of dirty, some shifted left by 3 or 15 and
        // some masked in place, so renderer sees change flags for the parameters in its own
        // argument positions.
        val shifted = dirty shl 3
        renderer.invoke(
            boxScope,
            firstFlag,
            secondFlag,
            action,
            callback,
            show,
            counterValue.toUInt(),
            detailValue.toUInt(),
            eventBlock,
            restartComposer,
            (shifted and 0x1c00) or ((dirty and 0xe) or 0x6000000) or (0xe000 and shifted) or
                    (dirty and 0x70000) or ((dirty shl 15) and 0x70000000)
        )
    }
    // The restart passes changed with bit 1 set and lets the composer recompare every parameter.
    restartComposer.endRestartGroup()?.updateScope { c, _ ->
        renderVastState(adStateFlow, action, callback, renderer, show, c, changed or 1)
    }
}

fun createAccount(
    accountName: String?,
    platform: String,
    channelUrl: String
): FrameAccount {
    val account = (accountName ?: "").trim()
    val id = if (account.isEmpty()) "" else "@" + account.lowercase().replace("\\s+".toRegex(), "")
    return FrameAccount(account, id, platform, channelUrl)
}

/**
 * Appends count question marks separated by commas: 3 gives "?,?,?", and 0 or a negative count
 * appends nothing.
 */
fun appendPlaceholders(count: Int, builder: StringBuilder) {
    for (i in 0 until count) {
        builder.append("?")
        if (i < count - 1) builder.append(",")
    }
}

/**
 * Waits up to timeoutMs for the task through BackgroundTask and returns its result.
 */
suspend fun awaitDiscoverWrite(task: Task<*>, timeoutMs: Long): Any? {
    val completed = Ref.BooleanRef()
    val result = withTimeoutOrNull(timeoutMs, BackgroundTask<Any?>(task, completed, null, 22))
    // completed must have been set to true during the wait; a timeout, or any other outcome that
    // leaves it false, throws a q0_2 with a timeout message instead of returning.
    if (!completed.element) {
        throw io.ktor.utils.io.q0_2("Discover write timed out")
    }
    return result
}

/**
 * Binds each argument to the statement by its runtime type; a null array binds nothing, and an
 * unsupported type throws IllegalArgumentException from the point it is reached.
 */
fun bindArgs(statement: SupportSQLiteProgram, args: Array<Any?>?) {
    if (args == null) return
    var i = 0
    args.forEach { arg ->
        val index = ++i
        when (arg) {
            null -> statement.bindNull(index)
            is ByteArray -> statement.bindBlob(index, arg)
            is Float -> statement.bindDouble(index, arg.toDouble())
            is Double -> statement.bindDouble(index, arg)
            is Long -> statement.bindLong(index, arg)
            is Int -> statement.bindLong(index, arg.toLong())
            is Short -> statement.bindLong(index, arg.toLong())
            is Byte -> statement.bindLong(index, arg.toLong())
            is String -> statement.bindString(index, arg)
            is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
            else -> throw IllegalArgumentException(
                "Cannot bind $arg at index $index " +
                        "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
            )
        }
    }
}

/**
 * Reads the response body as a ByteReadChannel through the call's typed body conversion.
 */
suspend fun HttpResponse.readBodyChannel(): ByteReadChannel {
    val call = call
    // If building the reified KType throws, the request goes on with only the class in TypeInfo
    // and a null type.
    val kType = try {
        typeOf<ByteReadChannel>()
    } catch (e: Throwable) {
        null
    }
    return call.bodyNullable(TypeInfo(ByteReadChannel::class, kType)) as ByteReadChannel
}

/**
 * Decodes the whole body as text, preferring the charset declared by the response and using the
 * given one only when none is declared.
 */
suspend fun HttpResponse.readBodyText(charset: Charset): String {
    val decoder = (charset() ?: charset).newDecoder()
    val call = call
    val kType = try {
        typeOf<Source>()
    } catch (e: Throwable) {
        null
    }
    val source = call.bodyNullable(TypeInfo(Source::class, kType)) as Source
    return decoder.decode(source)
}

/**
 * Assembles the animation config for a frame kind: text values merged from presets, cache and
 * account, plus bitmaps from the cache and the given avatar.
 */
fun buildShareData(
    context: Context,
    kind: FrameKind,
    account: FrameAccount,
    avatar: Bitmap?
): AnimationConfig {
    val facebookEnabled = kind.hasAvatar
    if (facebookEnabled) {
        // Kinds with hasAvatar pass the context to com.facebook.appevents.g_2.r before any values
        // are built.
        com.facebook.appevents.g_2.r(context)
    }
    val cache = LiveFrameCache(context)
    val spec = LowerThirdPresets.presetFor(kind)
    val samples = LowerThirdPresets.sampleValues(context, kind, account)
    val merged = LinkedHashMap(samples)
    // Cached values overwrite the samples, and the loop after it restores a sample wherever the
    // cached value is null or blank, so a blank entry never replaces a sample.
    cache.loadValues(kind)?.forEach { (k, v) -> merged[k] = v }
    samples.forEach { (k, v) ->
        if (merged[k].isNullOrBlank()) merged[k] = v
    }
    // Extra values and, for hasAvatar kinds, account parameters are applied last and overwrite
    // anything merged before.
    merged.putAll(LowerThirdPresets.extraValues(context, kind))
    if (facebookEnabled) {
        merged.putAll(LowerThirdPresets.accountParams(account))
    }
    val bitmaps = HashMap<String, Bitmap>()
    // Only image keys named by the kind's preset spec are loaded, and keys without a cached bitmap
    // are left out.
    for (key in LowerThirdPresets.imageKeys(spec)) {
        val bmp = cache.loadBitmap(kind, key)
        if (bmp != null) bitmaps[key] = bmp
    }
    // A pinned comment keeps its image only when comment_mode is exactly "image".
    if (kind == FrameKind.PINNED_COMMENT && merged["comment_mode"] != "image") {
        bitmaps.remove("image")
    }
    (avatar?.takeIf { !it.isRecycled })?.let { bmp ->
        when {
            // A recycled avatar is ignored; for FOLLOW a live one always replaces the avatar, for
            // WATERMARK it fills "image" only when empty, and for other hasAvatar kinds it fills
            // "avatar" only when empty.
            kind == FrameKind.FOLLOW -> bitmaps["avatar"] = bmp
            kind == FrameKind.WATERMARK -> bitmaps.putIfAbsent("image", bmp)
            facebookEnabled -> bitmaps.putIfAbsent("avatar", bmp)
        }
    }
    return AnimationConfig(kind, merged, bitmaps, 8)
}

/**
 * Converts a hex string to UUID text with the first three fields read little-endian and the last
 * three big-endian; "00112233445566778899aabbccddeeff" becomes
 * "33221100-5544-7766-8899-aabbccddeeff". Non-hex input, or fewer than 32 hex digits, returns
 * null, and digits beyond the first 32 are ignored.
 */
fun hexToUuid(hex: String): String? {
    try {
        val parts = arrayOfNulls<Any>(6)
        // The "10" prefix keeps leading zero bytes; its own byte is skipped below.
        val buffer = ByteBuffer.wrap(BigInteger("10$hex", 16).toByteArray())
        buffer.get()
        // The byte order switch applies to every read after it, so the int and two shorts come out
        // little-endian and the last short, short and int big-endian.
        parts[0] = buffer.order(ByteOrder.LITTLE_ENDIAN).int
        parts[1] = buffer.short
        parts[2] = buffer.short
        parts[3] = buffer.order(ByteOrder.BIG_ENDIAN).short
        parts[4] = buffer.short
        parts[5] = buffer.int
        // A negative Short or Integer prints as its unsigned hex of the type's width, so each
        // field keeps exactly its 4 or 8 digits.
        return String.format("%08x-%04x-%04x-%04x-%04x%08x", *parts)
    } catch (e: NumberFormatException) {
        return null
    } catch (e: BufferUnderflowException) {
        return null
    }
}

/**
 * Null counts show as 0; a value beyond the range of Long keeps only its low 64 bits before
 * YoutubeApi.formatCount formats it.
 */
fun formatNumber(number: BigInteger?): String = YoutubeApi.formatCount(number?.toLong() ?: 0L)

/**
 * Delivers the failure to the continuation and then also throws it, so the caller cannot go on as
 * if nothing happened.
 */
fun resumeWithException(continuation: Continuation<Nothing>, exception: Throwable): Nothing {
    var error = exception
    // An i60.k0_2 is replaced by its b value, so both the continuation and the caller see that
    // inner throwable.
    if (error is i60.k0_2) {
        error = error.b
    }
    continuation.resumeWith(Result.failure(error))
    throw error
}

/**
 * Scales by display density and truncates: 16 at density 2.75 gives 44, and 15 gives 41 from
 * 41.25.
 */
fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/**
 * Throws when the result is a Success and returns normally for every other ApiResult.
 */
fun ApiResult.checkFailure() {
    if (this is Success<*>) {
        throw IllegalStateException("failure() called on a Success")
    }
}

/**
 * Lists non-encoder codecs from MediaCodecList that declare the MIME type, compared ignoring case.
 */
fun getDecoders(mime: String): ArrayList<MediaCodecInfo> {
    val matchingCodecs = ArrayList<MediaCodecInfo>()
    val mediaCodecList = MediaCodecList(1)
    for (codecInfo in mediaCodecList.codecInfos) {
        if (!codecInfo.isEncoder) {
            val supportedTypes = codecInfo.supportedTypes
            // A codec is added once for each supported type entry that matches, so one declaring
            // the type twice would appear twice.
            for (type in supportedTypes) {
                if (type.equals(mime, ignoreCase = true)) {
                    matchingCodecs.add(codecInfo)
                }
            }
        }
    }
    return matchingCodecs
}

/**
 * Same scan as getDecoders but keeps only encoders; both the hardware and software filters start
 * from this list.
 */
fun getEncoders(mime: String): ArrayList<MediaCodecInfo> {
    val matchingCodecs = ArrayList<MediaCodecInfo>()
    val mediaCodecList = MediaCodecList(1)
    for (codecInfo in mediaCodecList.codecInfos) {
        if (codecInfo.isEncoder) {
            val supportedTypes = codecInfo.supportedTypes
            for (type in supportedTypes) {
                if (type.equals(mime, ignoreCase = true)) {
                    matchingCodecs.add(codecInfo)
                }
            }
        }
    }
    return matchingCodecs
}

fun getHardwareEncoders(mime: String): ArrayList<MediaCodecInfo> {
    val encoders = ArrayList<MediaCodecInfo>()
    val list = getEncoders(mime)
    for (codecInfo in list) {
        val name = codecInfo.name.lowercase(Locale.getDefault())
        // Names are lowercased first, so "OMX.google.h264.encoder" contains "omx.google" and stays
        // out of this list; any name containing "sw" anywhere is also excluded.
        if (!name.contains("omx.google") && !name.contains("sw")) {
            encoders.add(codecInfo)
        }
    }
    return encoders
}

/**
 * The complement of getHardwareEncoders over the same encoder list: every encoder lands in exactly
 * one of the two lists.
 */
fun getSoftwareEncoders(mime: String): ArrayList<MediaCodecInfo> {
    val encoders = ArrayList<MediaCodecInfo>()
    val list = getEncoders(mime)
    for (codecInfo in list) {
        val name = codecInfo.name.lowercase(Locale.getDefault())
        if (name.contains("omx.google") || name.contains("sw")) {
            encoders.add(codecInfo)
        }
    }
    return encoders
}

/**
 * Looks up a class by name, returning null when the crash shield already flags the facade class or
 * the class is missing; any other throwable is reported to the handler keyed by facadeClass and
 * also yields null.
 */
fun loadClassSafe(name: String): Class<*>? {
    if (CrashShieldHandler.isObjectCrashing(facadeClass)) {
        return null
    }
    try {
        try {
            return Class.forName(name)
        } catch (e: ClassNotFoundException) {
        }
        return null
    } catch (th: Throwable) {
        CrashShieldHandler.handleThrowable(th, facadeClass)
        return null
    }
}

/**
 * Like findMethod but searches only methods declared on clazz itself, including non-public ones,
 * and not inherited ones.
 */
fun findDeclaredMethod(clazz: Class<*>, name: String, vararg parameters: Class<*>): Method? {
    if (CrashShieldHandler.isObjectCrashing(facadeClass)) {
        return null
    }
    try {
        try {
            return clazz.getDeclaredMethod(name, *parameters)
        } catch (e: NoSuchMethodException) {
        }
        return null
    } catch (th: Throwable) {
        CrashShieldHandler.handleThrowable(th, facadeClass)
        return null
    }
}

/**
 * Finds a file for a content URI, first by rules for three specific provider authorities and
 * otherwise by querying the _data column of the first row, with selection and selectionArgs
 * narrowing the query. Failures are logged with errorTag and return null.
 */
fun getDataColumnPath(uri: Uri, selection: String?, selectionArgs: Array<String>?, errorTag: String): File? {
    if ("com.google.android.apps.photos.content" == uri.authority) {
        // For this photos authority the last path segment is taken as the file path; an empty
        // segment falls through to the query.
        if (!TextUtils.isEmpty(uri.lastPathSegment)) {
            val fileName: String = uri.lastPathSegment!!
            return File(fileName)
        }
    } else if ("com.tencent.mtt.fileprovider" == uri.authority) {
        val path = uri.path
        if (!TextUtils.isEmpty(path)) {
            val rootPath = Environment.getExternalStorageDirectory()
            // Drops the first 10 characters of the path and keeps the rest only if it stays under
            // the external storage root.
            val realPath = path!!.substring(10, path.length)
            return insideBase(rootPath, File(rootPath, realPath))
        }
    } else if ("com.huawei.hidisk.fileprovider" == uri.authority) {
        val path = uri.path
        if (!TextUtils.isEmpty(path)) {
            // Removes every "/root" occurrence from the path and uses what remains as is.
            val realPath = path!!.replace("/root", "")
            return File(realPath)
        }
    }
    // Projects only _data; a provider that cannot answer returns a null cursor, which ends the
    // lookup.
    val cursor = b_2.z().contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)
    if (cursor == null) {
        Log.d("UriUtils", "$uri parse failed(cursor is null). -> $errorTag")
        return null
    }
    try {
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex("_data")
            // A missing _data column gives index -1 and is logged; a found column yields a File
            // even if that path does not exist.
            return if (columnIndex > -1) {
                File(cursor.getString(columnIndex))
            } else {
                Log.d("UriUtils", uri.toString() + " parse failed(columnIndex: " + columnIndex + " is wrong). -> " + errorTag)
                null
            }
        } else {
            Log.d("UriUtils", "$uri parse failed(moveToFirst return false). -> $errorTag")
        }
    } catch (e: Exception) {
        Log.d("UriUtils", "$uri parse failed. -> $errorTag")
    } finally {
        // The cursor is closed on every path out of the try, including the early return and any
        // caught exception.
        cursor.close()
    }
    return null
}

/**
 * Recomputed on every read: queries the first AVC encoder found for its video capabilities,
 * returning null when no such encoder exists or the query throws.
 */
val videoCapabilities: MediaCodecInfo.VideoCapabilities?
    get() {
        val list = getEncoders("video/avc")
        if (list.isNotEmpty()) {
            try {
                return list[0].getCapabilitiesForType("video/avc").videoCapabilities
            } catch (ex: Exception) {
            }
        }
        return null
    }

/**
 * Looks up a public method, inherited ones included, with the same crash-shield handling as
 * loadClassSafe: a missing method returns null, and other throwables are reported and return null.
 */
fun findMethod(clazz: Class<*>, name: String, vararg parameters: Class<*>): Method? {
    if (CrashShieldHandler.isObjectCrashing(facadeClass)) {
        return null
    }
    try {
        try {
            return clazz.getMethod(name, *parameters)
        } catch (e: NoSuchMethodException) {
        }
        return null
    } catch (th: Throwable) {
        CrashShieldHandler.handleThrowable(th, facadeClass)
        return null
    }
}
