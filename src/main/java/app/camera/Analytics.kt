/*
 * Gathers unrelated static helpers used across the app: packed two-float offset math, a Long-based
 * duration encoding with an ISO-8601 parser, camera opening on a dedicated handler thread,
 * analytics logging for live-start failures and connection events, in-app-purchase parameter
 * routing, preference and dialog setup, scheduled broadcast storage, and stream, file and charset
 * utilities. The offset helpers read x from the high and y from the low 32 bits of a Long through
 * getXComponent and getYComponent, and rebuild results with y.OffsetPacker.pack. The duration
 * helpers share one encoding: nanoseconds or milliseconds shifted left by one, with the lowest bit
 * set for milliseconds. parseIsoDuration builds its result through addDurations and
 * durationOfLong. openCamera depends on ensureCameraHandler, which sets the shared cameraHandler
 * field, while putIapParameter and createParameterPair route each key by the number
 * getIapParameterType returns.
 */
package app.camera

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.InspectorInfo
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.appodeal.ads.utils.Log
import com.google.android.material.textfield.TextInputLayout
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import analytics.Analytics as OfAnalytics
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.annotation.Annotation
import java.math.BigInteger
import java.net.URL
import java.nio.CharBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.security.MessageDigest
import java.util.ServiceConfigurationError
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToLong
import kotlin.math.sqrt
import kotlin.reflect.KClass

object Analytics {
    /**
     * Handler bound to the camera callback thread; in this object it is set only by
     * ensureCameraHandler under the object's lock, and stays null until the first call to that
     * method.
     */
    @JvmField
    var cameraHandler: Handler? = null

    @JvmField
    var flag: Boolean = false

    /**
     * Divides by the display density and adds 0.5 before truncating, so a non-negative value
     * rounds to the nearest dp: 31 px at density 2.0 gives 15.5 + 0.5 = 16.0, which truncates to
     * 16.
     */
    @JvmStatic
    fun pxToDp(px: Float, context: Context): Int {
        return (px / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * annotationType() yields the annotation's interface class, which toKClass wraps as a KClass;
     * the unchecked cast holds because that class is declared as a subtype of Annotation.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun annotationKClass(annotation: Annotation): KClass<out Annotation> {
        return toKClass(annotation.annotationType()) as KClass<out Annotation>
    }

    @JvmStatic
    fun normalizeVector(offset: Long): Long {
        // x and y are the floats packed into offset. Example: (3, 4) has length 5 and normalizes to
        // (0.6, 0.8).
        val x = getXComponent(offset)
        val xSquared = getXComponent(offset) * x
        // Both squares are computed in Float and only the sum is widened to Double for sqrt; (3,
        // 4) gives 9 + 16 = 25 and a length of 5.
        val lengthSquared = getYComponent(offset) * getYComponent(offset) + xSquared
        val sqrt = sqrt(lengthSquared.toDouble())
        val fSqrt = sqrt.toFloat()
        // The test runs on the Float length, so a zero vector, or one with a NaN component (where
        // the comparison is false), reaches the exception instead of being divided.
        if (fSqrt > 0.0f) {
            return divideOffset(fSqrt, offset)
        }
        throw IllegalArgumentException("Can't get the direction of a 0-length vector")
    }

    /**
     * Delegates the lookup to getInputLayout, so the same misconfigurations raise
     * IllegalStateException; a layout that has no EditText attached also ends in the input-dialog
     * message here.
     */
    @JvmStatic
    fun getInputField(dialog: com.afollestad.materialdialogs.MaterialDialog): EditText {
        return getInputLayout(dialog).editText
            ?: throw IllegalStateException("You have not setup this dialog as an input dialog.")
    }

    @JvmStatic
    fun getInputLayout(dialog: com.afollestad.materialdialogs.MaterialDialog): TextInputLayout {
        // The layout is cached in dialog.config under this bracketed key, so only the first call
        // searches the custom view and later calls return the stored object.
        var inputLayout = dialog.config.get("[custom_view_input_layout]") as? TextInputLayout
        if (inputLayout != null) {
            return inputLayout
        }
        // A dialog that has no custom view fails here, before any view lookup.
        val contentView = dialog.view.contentLayout.customView
            ?: throw IllegalStateException("You have not setup this dialog as a customView dialog.")
        // The safe cast turns both a missing view and a view of another type into null, which
        // raises the input-dialog error.
        inputLayout = contentView.findViewById<View>(app.ui2.MaterialIds.md_input_layout) as? TextInputLayout
            ?: throw IllegalStateException("You have not setup this dialog as an input dialog.")
        dialog.config.put("[custom_view_input_layout]", inputLayout)
        return inputLayout
    }

    @JvmStatic
    fun toJavaClass(kc: KClass<*>): Class<*> {
        // kc.java keeps primitives primitive: Int::class gives int here, unlike toJavaObjectType,
        // which returns java.lang.Integer.
        return kc.java
    }

    /**
     * Returns the boxed class for a primitive [KClass], or its class unchanged otherwise.
     */
    @JvmStatic
    fun toJavaObjectType(kc: KClass<*>): Class<*> {
        val jClass = kc.java
        if (!jClass.isPrimitive) {
            return jClass
        }
        // Primitive classes are matched by their Java names: Int::class.java is the primitive
        // "int" and comes back as java.lang.Integer, while String::class.java has already returned
        // at the isPrimitive check.
        return when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        }
    }

    /**
     * Returns the primitive class for a boxed [KClass], or null when there is none.
     */
    @JvmStatic
    fun toJavaPrimitiveType(kc: KClass<*>): Class<*>? {
        val jClass = kc.java
        if (jClass.isPrimitive) {
            return jClass
        }
        // Wrapper classes map to their TYPE constants, so java.lang.Integer gives the primitive
        // int; a class that is neither primitive nor a wrapper, such as String, yields null.
        return when (jClass.name) {
            "java.lang.Integer" -> java.lang.Integer.TYPE
            "java.lang.Float" -> java.lang.Float.TYPE
            "java.lang.Short" -> java.lang.Short.TYPE
            "java.lang.Character" -> java.lang.Character.TYPE
            "java.lang.Boolean" -> java.lang.Boolean.TYPE
            "java.lang.Byte" -> java.lang.Byte.TYPE
            "java.lang.Long" -> java.lang.Long.TYPE
            "java.lang.Void" -> java.lang.Void.TYPE
            "java.lang.Double" -> java.lang.Double.TYPE
            else -> null
        }
    }

    @JvmStatic
    fun toKClass(c: Class<*>): KClass<*> {
        return c.kotlin
    }

    @JvmStatic
    fun charsetName(charset: Charset): String {
        return charset.name()
    }

    /**
     * Looks up [param] in the IAP parameters of [operational], falling back to [bundle].
     */
    @JvmStatic
    fun getIapParameter(param: String, bundle: Bundle?, operational: com.facebook.appevents.p_2?): Any? {
        val type = com.facebook.appevents.q_2.IAPParameters
        // Reads the map stored in operational.a under the IAPParameters key and looks up param in
        // it; a null operational, a missing map or a missing key each give null.
        val valueFromOperational = (operational?.a?.get(type) as Map<*, *>?)?.get(param)
        val valueFromBundle = bundle?.getCharSequence(param)

        // The operational value wins when both sources hold the key: operational "2.99" and bundle
        // "1.99" returns "2.99"; the bundle value is used only when the operational side has none.
        return valueFromOperational ?: valueFromBundle
    }

    /**
     * Tells where an IAP parameter is kept:
     * 1: custom event bundle only (default)
     * 2: operational data only
     * 3: both
     */
    @JvmStatic
    fun getIapParameterType(param: String): Int {
        // The entry stored under IAPParameters is read as a Pair of key sets; a missing entry
        // leaves both sets null, and then every key falls through to 1.
        val typeInfo = com.facebook.appevents.p_2.d.get(com.facebook.appevents.q_2.IAPParameters) as Pair<*, *>?
        val operationalKeys = typeInfo?.first as Set<*>?
        val sharedKeys = typeInfo?.second as Set<*>?

        return when {
            // The first set is tested before the second, so a key listed in both sets returns 2,
            // not 3.
            operationalKeys != null && operationalKeys.contains(param) -> 2
            sharedKeys != null && sharedKeys.contains(param) -> 3
            else -> 1
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getActivityResultParcelable(bundle: Bundle, key: String): Any? {
        // From API 34 the typed BundleCompat lookup is used; older versions read the value untyped
        // with the deprecated getParcelable.
        return if (Build.VERSION.SDK_INT >= 34) {
            androidx.core.os.BundleCompat.getParcelable(bundle, key, ActivityResult::class.java)
        } else {
            // takeIf returns null unless the stored value is an ActivityResult, so a missing key
            // or a Parcelable of another type both give null.
            bundle.getParcelable<Parcelable>(key).takeIf {
                ActivityResult::class.java.isInstance(it)
            }
        }
    }

    @JvmStatic
    fun createFontTempFile(context: Context): File? {
        // No cache directory means no temp file can be made, so the method gives up immediately.
        val cacheDir = context.cacheDir ?: return null
        // Process and thread ids keep names from different threads apart: pid 1234 and tid 5678
        // give .font1234-5678-0, then .font1234-5678-1 and so on.
        val safePrefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        // Up to 100 suffixes are tried; createNewFile returns false when the name already exists,
        // and an IOException only moves on to the next suffix.
        for (i in 0..99) {
            val file = File(cacheDir, safePrefix + i)
            try {
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
            }
        }
        // Reached only after all 100 names failed.
        return null
    }

    @JvmStatic
    fun buildTriggerName(tableName: String, triggerType: String): String {
        // The backticks quote the name as an SQL identifier: table "users" with type "INSERT"
        // gives `room_table_modification_trigger_users_INSERT`.
        return "`room_table_modification_trigger_${tableName}_${triggerType}`"
    }

    @JvmStatic
    inline fun getXComponent(packed: Long): Float {
        // The high 32 bits hold x as IEEE float bits: 0x3F800000_40000000 gives x = 1.0 from its
        // upper half.
        return Float.fromBits((packed shr 32).toInt())
    }

    @JvmStatic
    inline fun getYComponent(packed: Long): Float {
        // Masking keeps only the low 32 bits before toInt, so the same 0x3F800000_40000000 gives y
        // = 2.0.
        return Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    }

    @Synchronized
    @JvmStatic
    fun ensureCameraHandler(): Handler {
        val h = cameraHandler
        // The handler is rebuilt when none exists yet or when its looper thread has died, for
        // example after its looper quit; the old handler is dropped.
        if (h == null || !h.looper.thread.isAlive) {
            val thread = HandlerThread("LiLyCameraCallbacks")
            thread.start()
            cameraHandler = Handler(thread.looper)
        }
        // Under the lock the branch above has assigned the field whenever it was null or dead, so
        // the non-null assertion holds on return.
        return cameraHandler!!
    }

    @JvmStatic
    fun buildActions(
        item: LiveChatModel,
        delete: (LiveChatModel) -> Unit,
        ban: (LiveChatModel) -> Unit,
    ): List<app.bubble.overlay.MenuItem> {
        val server = item.server
        // && binds tighter than ||, so YouTube messages always get actions, Twitch messages only
        // when the user is not the chat owner, and every other server gets an empty list.
        if (server == "YOUTUBE_SERVER" || server == "TWITCH_SERVER" && !item.isChatOwner) {
            val deleteItem = app.bubble.overlay.MenuItem(R.string.str_delete_message, app.bubble.overlay.ChatItemAction(delete, item, 0))
            // With the Twitch owner case excluded above, only a YouTube owner reaches this and
            // gets the delete item alone.
            if (item.isChatOwner) {
                return listOf(deleteItem)
            }
            // Everyone else gets delete followed by ban, each wrapped with the chat item and its
            // own callback.
            return listOf(deleteItem, app.bubble.overlay.MenuItem(R.string.str_ban_user, app.bubble.overlay.ChatItemAction(ban, item, 1)))
        }
        return emptyList()
    }

    @JvmStatic
    fun logLiveStartFailed(context: Context, platform: String, mode: String, e: Exception?) {
        // Branch order matters: GoogleJsonResponseException and UserRecoverableAuthIOException are
        // IOException subclasses, so they are tested before the generic IOException branch, which
        // would otherwise swallow them.
        val (errorType, errorCode) = when (e) {
            is GoogleJsonResponseException -> {
                val reason = e.details?.errors?.firstOrNull()?.reason
                val statusCode = e.statusCode
                // Known YouTube reasons get their own types; otherwise the status decides. Reason
                // "quotaExceeded" with status 403 gives ("api", "quotaExceeded"), and no reason
                // with status 401 gives ("auth", "401").
                val type = when {
                    reason == "insufficientPermissions" -> "yt_permission"
                    reason == "liveStreamingNotEnabled" -> "yt_not_enabled"
                    reason == "userBroadcastsExceedLimit" -> "yt_limit"
                    statusCode != 401 -> "api"
                    else -> "auth"
                }
                type to (reason ?: e.statusCode.toString())
            }
            is UserRecoverableAuthIOException -> "auth" to "user_recoverable_auth"
            is IOException -> "network" to e.javaClass.simpleName
            // A null exception still logs an "api" failure, with a null error code.
            null -> "api" to null
            else -> "api" to e.javaClass.simpleName
        }
        OfAnalytics.logEvent(
            context,
            "live_start_failed",
            "platform" to platform,
            "mode" to mode,
            "error_type" to errorType,
            "error_code" to errorCode?.let { it.take(100) },
        )
    }

    @JvmStatic
    fun logConnectionEvent(
        context: Context,
        event: app.net.ConnectionEvent?,
        platform: String,
        mode: String,
        vararg extra: Pair<String, Any?>,
    ) {
        // A null event logs nothing, and since the when has no else branch, any ConnectionEvent
        // type other than these three logs nothing either.
        if (event != null) {
            // Only the Disconnected branch appends the extra pairs; StartFailed and GapReconnected
            // drop them.
            when (event) {
                is app.net.StartFailed -> OfAnalytics.logEvent(
                    context,
                    "live_start_failed",
                    "platform" to platform,
                    "mode" to mode,
                    "error_type" to event.errorType,
                    "error_code" to event.errorCode,
                )
                is app.net.Disconnected -> OfAnalytics.logEvent(
                    context,
                    "live_disconnected",
                    "platform" to platform,
                    "mode" to mode,
                    "duration_sec" to event.durationSec,
                    "error_type" to event.errorType,
                    "error_code" to event.errorCode,
                    *extra,
                )
                is app.net.GapReconnected -> OfAnalytics.logEvent(
                    context,
                    "live_reconnected",
                    "platform" to platform,
                    "mode" to mode,
                    "gap_sec" to event.gapSec,
                )
            }
        }
    }

    @JvmStatic
    fun reportConnectionEvent(wrapper: ContextWrapper, event: app.net.ConnectionEvent?, platform: String, mode: String) {
        // Passes the wrapper as the Context, with no extra pairs.
        logConnectionEvent(wrapper, event, platform, mode)
    }

    @JvmStatic
    fun materializeModifier(modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer): androidx.compose.ui.Modifier {
        // Compose's own materialize: an unchanged modifier when no element needs composing, else
        // the composed elements folded in within a replaceable group.
        return composer.materialize(modifier)
    }

    @JvmStatic
    fun subtractOffsets(offset: Long, other: Long): Long {
        // Component-wise difference: (5, 3) minus (2, 1) gives (3, 2).
        return y.OffsetPacker.pack(getXComponent(offset) - getXComponent(other), getYComponent(offset) - getYComponent(other))
    }

    @JvmStatic
    fun mapUriReadOnly(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        return try {
            // use closes the descriptor, and the inner use closes the stream; a mapped buffer
            // stays valid after its channel is closed, so the returned buffer outlives both.
            contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                if (descriptor == null) {
                    null
                } else {
                    FileInputStream(descriptor.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val size = channel.size()
                        // Maps the whole file from offset 0 to its current size, read-only.
                        channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException, including the FileNotFoundException openFileDescriptor throws,
            // becomes null; other exceptions propagate.
            null
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun openCamera(id: Int): Camera? {
        // android.hardware.Camera delivers its callbacks on the looper of the thread that called
        // open, so opening through this handler puts them on the shared camera thread instead of
        // the caller's.
        val handler = ensureCameraHandler()
        // Already on the camera thread: open directly
        if (Looper.myLooper() == handler.looper) {
            return Camera.open(id)
        }
        // The result and any failure cross threads through these holders; the latch is counted
        // down in finally, so the caller wakes whether open succeeded or threw.
        val cameraHolder = AtomicReference<Camera>()
        val exceptionHolder = AtomicReference<RuntimeException>()
        val cameraLatch = CountDownLatch(1)
        val cameraRunnable = Runnable {
            try {
                cameraHolder.set(Camera.open(id))
            } catch (e: RuntimeException) {
                exceptionHolder.set(e)
            } finally {
                cameraLatch.countDown()
            }
        }
        // Open on the calling thread if the camera thread can't take the task
        if (!handler.post(cameraRunnable)) {
            // post returns false when the looper is quitting, and then the camera opens on the
            // calling thread.
            return Camera.open(id)
        }
        var interruptedAtLeastOnce = false
        // The wait cannot be abandoned: an interrupt is only remembered, the latch is awaited
        // again, and the flag is set back once the latch is released so the caller still sees its
        // interrupt.
        while (true) {
            try {
                cameraLatch.await()
                break
            } catch (e: InterruptedException) {
                interruptedAtLeastOnce = true
            }
        }
        if (interruptedAtLeastOnce) {
            Thread.currentThread().interrupt()
        }
        // A RuntimeException thrown on the camera thread is rethrown here, on the caller's thread.
        if (exceptionHolder.get() != null) {
            throw exceptionHolder.get()
        } else {
            return cameraHolder.get()
        }
    }

    @JvmStatic
    fun getNativeCacheDir(context: Context): File? {
        // Only mounted external storage is used; otherwise, or when the app has no external files
        // directory, the result is null.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val externalFilesDir = context.getExternalFilesDir(null)
            if (externalFilesDir != null) {
                val parent = externalFilesDir.path + "/native_cache/"
                val dir = File(parent)
                // The native_cache folder under the external files directory is created on first
                // use and returned on every call.
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                return dir
            }
        }
        return null
    }

    /**
     * Parses an ISO-8601 duration into its raw value, returning the invalid value on
     * failure unless [throwOnError] is set.
     */
    @JvmStatic
    fun parseIsoDuration(text: String, throwOnError: Boolean): Long {
        // An empty string fails before any character is read.
        if (text.length == 0) {
            if (throwOnError) {
                throw IllegalArgumentException("The string is empty")
            }
            return g60.RawDuration.INVALID
        }

        var index: Int
        val isNegative: Boolean

        // An optional leading + or - applies to the whole duration; the minus is applied only at
        // the end by negating the parsed value.
        when (text[0]) {
            '+' -> {
                index = 1
                isNegative = false
            }
            '-' -> {
                index = 1
                isNegative = true
            }
            else -> {
                index = 0
                isNegative = false
            }
        }

        if (text.length <= index) {
            if (throwOnError) {
                throw IllegalArgumentException("No components")
            }
            return g60.RawDuration.INVALID
        }

        // After the optional sign the text must continue with P: "1H" and "+" followed by other
        // text both fail.
        if (text[index] != 'P') {
            if (throwOnError) {
                throw IllegalArgumentException("")
            }
            return g60.RawDuration.INVALID
        }

        var parsed = run parse@{
            // "P".length
            ++index

            // "P" with nothing after it has no components and is invalid.
            if (index == text.length) {
                if (throwOnError) {
                    throw IllegalArgumentException("")
                }
                return@parse g60.RawDuration.INVALID
            }

            // millis accumulates the integer parts of all components; nanos holds only the
            // fractional seconds.
            var millis = 0L
            var nanos = 0L

            // last enforces the descending unit order, and timeSection records that a T has been
            // read.
            var last: kotlin.time.DurationUnit? = null
            var timeSection = false

            while (index < text.length) {
                val prefix = text[index]

                // A first T followed by more text opens the time section; a second T, or a T
                // ending the text as in "P1DT", is invalid.
                if (prefix == 'T') {
                    if (!timeSection) {
                        // "T".length
                        ++index

                        if (index != text.length) {
                            timeSection = true
                            continue
                        }
                    }
                    if (throwOnError) {
                        throw IllegalArgumentException("")
                    }
                    return@parse g60.RawDuration.INVALID
                }

                // A per-component sign is accepted only when limits.allowSign is set; signOffset
                // counts that sign character, so a lone sign counts as no digits.
                val limits = g60.LongParseLimits.DEFAULT
                var pos: Int
                val sign: Int
                if (limits.allowSign) {
                    when (text[index]) {
                        '+' -> {
                            pos = index + 1
                            sign = 1
                        }
                        '-' -> {
                            pos = index + 1
                            sign = -1
                        }
                        else -> {
                            pos = index
                            sign = 1
                        }
                    }
                } else {
                    pos = index
                    sign = 1
                }
                val signOffset = if (prefix != '+' && prefix != '-') 0 else 1

                // Skip leading zeros
                while (pos < text.length && text[pos] == '0') pos++

                var number = 0L
                while (true) {
                    if (pos < text.length) {
                        var digit = text[pos].code
                        if (48 <= digit && digit < 58) {
                            digit -= 48
                            val limit = limits.maxBeforeLastDigit
                            // Accepts the digit only while number * 10 + digit stays within the
                            // limit: number below maxBeforeLastDigit, or equal to it with digit no
                            // greater than maxLastDigit.
                            if (number <= limit && (number != limit || digit <= limits.maxLastDigit)) {
                                number = number * 10 + digit
                                pos++
                                continue
                            }
                            // Too many digits: skip the rest and take the overflow value
                            while (pos < text.length) {
                                val c = text[pos]
                                if ('0' > c || c >= ':') {
                                    break
                                }
                                pos++
                            }
                            if (pos != text.length && pos != index + signOffset) {
                                number = limits.overflowValue
                                break
                            }
                            if (throwOnError) {
                                throw IllegalArgumentException("")
                            }
                            return@parse g60.RawDuration.INVALID
                        }
                    }
                    // Text that ends right after the digits, or a component with no digits at all,
                    // such as "PTH" or "PT5", is invalid.
                    if (pos == text.length || pos == index + signOffset) {
                        if (throwOnError) {
                            throw IllegalArgumentException("")
                        }
                        return@parse g60.RawDuration.INVALID
                    }
                    break
                }

                if (text[pos] == '.') {
                    val fractionStart = pos + 1
                    // The first part of the fraction takes at most 6 digits.
                    pos += 7
                    val microsEnd = minOf(pos, text.length)
                    var cursor = fractionStart
                    var fractionSec0 = 0

                    while (cursor < microsEnd) {
                        val digit = text[cursor].code
                        if (48 > digit || digit >= 58) {
                            break
                        }
                        fractionSec0 = (digit - 48) + fractionSec0 * 10
                        cursor++
                    }

                    // Pad the first part to 6 digits
                    for (i in 0 until 6 - (cursor - fractionStart)) {
                        fractionSec0 *= 10
                    }

                    // The next up to 9 digits form the second part, padded to 9 digits in the same
                    // way.
                    val fractionSec1Limit = minOf(cursor + 9, text.length)
                    pos = cursor
                    var fractionSec1 = 0

                    while (pos < fractionSec1Limit) {
                        val digit = text[pos].code
                        if (48 > digit || digit >= 58) {
                            break
                        }
                        fractionSec1 = (digit - 48) + fractionSec1 * 10
                        pos++
                    }

                    // Pad the second part to 9 digits
                    for (i in 0 until 9 - (pos - cursor)) {
                        fractionSec1 *= 10
                    }

                    // Digits beyond the first 15 after the point are skipped, so they are
                    // truncated rather than rounded.
                    while (pos < text.length) {
                        val digitChar = text[pos]
                        if ('0' > digitChar || digitChar >= ':') {
                            break
                        }
                        pos++
                    }

                    // A fraction needs at least one digit and must end in S: "PT1.S" and "PT1.5M"
                    // are both invalid.
                    if (pos == fractionStart || pos == text.length || text[pos] != 'S') {
                        if (throwOnError) {
                            throw IllegalArgumentException("")
                        }
                        return@parse g60.RawDuration.INVALID
                    }

                    val fractionUnit = kotlin.time.DurationUnit.SECONDS
                    // fractionSec0 * 1e9 + fractionSec1 is the fraction in units of 1e-15 s, and
                    // the seconds factor 1e-06 turns it into nanoseconds: "PT1.5S" gives 500000 *
                    // 1e9 = 5e14, then 5e8 ns.
                    val fractionValue = (1000000000L * fractionSec0 + fractionSec1).toDouble()
                    val factor = when (fractionUnit) {
                        kotlin.time.DurationUnit.MICROSECONDS -> 1e-12
                        kotlin.time.DurationUnit.NANOSECONDS -> 1e-15
                        kotlin.time.DurationUnit.MILLISECONDS -> 1e-09
                        kotlin.time.DurationUnit.SECONDS -> 1e-06
                        kotlin.time.DurationUnit.MINUTES -> 6e-05
                        kotlin.time.DurationUnit.HOURS -> 0.0036
                        kotlin.time.DurationUnit.DAYS -> 0.0864
                        else -> throw IllegalStateException(("Unknown unit: " + fractionUnit).toString())
                    }
                    // The fraction carries the component sign; its integer part is handled below
                    // with the unit letter.
                    nanos = (fractionValue * factor).roundToLong() * sign.toLong()
                }

                // Only D, H, M and S are recognised, with M meaning minutes; a letter such as Y or
                // W gives the unknown-unit error.
                val unit = when (text[pos]) {
                    'D' -> kotlin.time.DurationUnit.DAYS
                    'H' -> kotlin.time.DurationUnit.HOURS
                    'M' -> kotlin.time.DurationUnit.MINUTES
                    'S' -> kotlin.time.DurationUnit.SECONDS
                    else -> null
                }

                if (unit == null) {
                    val message = "Unknown duration unit short name: " + text[pos]
                    if (throwOnError) {
                        throw IllegalArgumentException(message)
                    }
                    return@parse g60.RawDuration.INVALID
                }

                // DurationUnit is ordered from nanoseconds up to days, so each new unit must be
                // strictly smaller than the last: "PT1M1H" and "PT1H1H" are invalid.
                if (last != null && last.compareTo(unit) <= 0) {
                    if (throwOnError) {
                        throw IllegalArgumentException("Unexpected order of duration components")
                    }
                    return@parse g60.RawDuration.INVALID
                }

                // Days are allowed only before T and the other units only after it: "P1H" and
                // "PT1D" are invalid.
                if (unit == kotlin.time.DurationUnit.DAYS) {
                    if (timeSection) {
                        if (throwOnError) {
                            throw IllegalArgumentException("")
                        }
                        return@parse g60.RawDuration.INVALID
                    }

                    // Days are assigned rather than added, since the order check lets D appear
                    // only as the first component.
                    millis = g60.MillisConversions.toMillisSaturated(number, unit) * sign
                } else {
                    if (!timeSection) {
                        if (throwOnError) {
                            throw IllegalArgumentException("")
                        }
                        return@parse g60.RawDuration.INVALID
                    }

                    // Hours, minutes and seconds are summed through addDurations, which clamps
                    // finite sums into the infinite range.
                    millis = addDurations(millis, g60.MillisConversions.toMillisSaturated(number, unit) * sign)

                    // This is the value addDurations returns for infinite inputs of opposite sign,
                    // so such a sum makes the text invalid.
                    if (millis == 9223372036854759646L) {
                        if (throwOnError) {
                            throw IllegalArgumentException("")
                        }
                        return@parse g60.RawDuration.INVALID
                    }
                }

                // Parsing resumes after the unit letter.
                index = pos + 1
                last = unit
            }

            // The millisecond total and the fractional nanoseconds are each encoded through
            // durationOfLong, then combined by RawDuration.plus.
            g60.RawDuration.plus(
                durationOfLong(millis, kotlin.time.DurationUnit.MILLISECONDS),
                durationOfLong(nanos, kotlin.time.DurationUnit.NANOSECONDS),
            )
        }

        // INVALID is never negated, so callers can still compare the result against it.
        if (isNegative && !g60.RawDuration.rawEquals(parsed, g60.RawDuration.INVALID)) {
            parsed = g60.RawDuration.negate(parsed)
        }

        return parsed
    }

    /**
     * Waits until every pointer passes the release check and returns the first change,
     * or null once a change is consumed or leaves the bounds.
     */
    @JvmStatic
    suspend fun androidx.compose.ui.input.pointer.AwaitPointerEventScope.awaitTouchGesture(): androidx.compose.ui.input.pointer.PointerInputChange? {
        val scope = this
        // The Initial pass sees each event before child handlers do.
        var event = awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Initial)
        while (true) {
            val changes = event.changes
            // When every pointer has lifted, the first change is returned as the gesture's end.
            if (changes.all { it.changedToUp() }) {
                return changes[0]
            }

            // Any consumed change, or one outside the bounds extended by extendedTouchPadding,
            // cancels the gesture.
            if (changes.any { it.isConsumed || it.isOutOfBounds(scope.size, scope.extendedTouchPadding) }) {
                return null
            }

            // Awaiting the Final pass right after the Initial one observes the same event after
            // the other handlers, so a consumption made by them cancels too.
            val finalEvent = awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Final)
            if (finalEvent.changes.any { it.isConsumed }) {
                return null
            }

            // Start over with both passes
            event = awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Initial)
        }
    }

    @JvmStatic
    inline fun addOffsets(offset: Long, other: Long): Long {
        val offsetX = getXComponent(offset)
        // Component-wise sum: (1, 2) plus (3, 4) gives (4, 6).
        val sumX = getXComponent(other) + offsetX
        val offsetY = getYComponent(offset)
        val sumY = getYComponent(other) + offsetY
        return y.OffsetPacker.pack(sumX, sumY)
    }

    @JvmStatic
    suspend fun awaitGestureLoop(scope: androidx.compose.ui.input.pointer.PointerInputScope, onGesture: Function2<Any?, Any?, Any?>) {
        // The tracker is created once per call and shared by every gesture that awaitEachGesture
        // handles.
        val tracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2(scope)
        // awaitEachGesture runs the block once per gesture and waits for all pointers to lift
        // before starting the next run.
        scope.awaitEachGesture(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.TapGesture.of(tracker, onGesture),
        )
    }

    @JvmStatic
    fun resolveColor(dialog: com.afollestad.materialdialogs.MaterialDialog, colorAttr: Int?, fallback: (() -> Int)? = null): Int {
        val theme = dialog.windowContext.getTheme()
        // The attribute is resolved against the dialog window's theme through a one-element
        // attribute array.
        val ta = theme.obtainStyledAttributes(intArrayOf(colorAttr!!))
        try {
            val color = ta.getColor(0, 0)
            // 0 is treated as unresolved, so the fallback runs only then; with no fallback the
            // result stays 0.
            if (color != 0) {
                return color
            }
            return fallback?.invoke() ?: color
        } finally {
            // The typed array is recycled on every path, including the early return above.
            ta.recycle()
        }
    }

    @JvmStatic
    fun parseScheduledSummary(jsonObject: JSONObject): ads.omsdk.ScheduledSummary? {
        return try {
            // Any Throwable, such as a missing key, a wrong value type or a null from the version
            // parse, makes the whole summary null.
            ads.omsdk.ScheduledSummary(
                io.bidmachine.g2_2.K(jsonObject.getString("ver"))
                    ?: throw IllegalArgumentException("Required value was null."),
                jsonObject.getInt("scn"),
                jsonObject.getLong("fst"),
                jsonObject.getLong("lst"),
                jsonObject.getLong("csd"),
                jsonObject.getLong("lsd"),
            )
        } catch (error: Throwable) {
            null
        }
    }

    @JvmStatic
    fun updateVolumePreferences(
        screen: PreferenceScreen,
        isEtscrEnabled: Boolean,
        rawSource: String?
    ) {
        // With the feature off only the mic volume row shows, whatever the source.
        val mixVisibility = if (!isEtscrEnabled) {
            app.preferences.ui.MixVisibility(true, false)
        } else {
            // A null or non-numeric source reads as 0. -1 hides both rows, 1 shows only internal,
            // 2 shows both, and every other value shows only mic.
            when (rawSource?.toIntOrNull() ?: 0) {
                -1 -> app.preferences.ui.MixVisibility(false, false)
                1 -> app.preferences.ui.MixVisibility(false, true)
                2 -> app.preferences.ui.MixVisibility(true, true)
                else -> app.preferences.ui.MixVisibility(true, false)
            }
        }
        // A preference missing from the screen is skipped by the safe call.
        screen.findPreference<Preference>("mic_volume_preference")?.isVisible = mixVisibility.mic
        screen.findPreference<Preference>("internal_volume_preference")?.isVisible = mixVisibility.internal
    }

    @Throws(IOException::class)
    @JvmStatic
    fun downloadUrlTo(out: OutputStream, urlString: String) {
        // Only http and https URLs pass; anything else fails with IllegalArgumentException before
        // any connection is made.
        require(urlString.startsWith("http://") || urlString.startsWith("https://")) { "Url ${urlString} is not valid" }
        val url = URL(urlString)
        val urlConnection = url.openConnection()
        // Both connecting and each read wait at most 20000 ms.
        urlConnection.connectTimeout = 20000
        urlConnection.readTimeout = 20000
        urlConnection.connect()
        // use closes both streams after the copy, including the caller's out, so it cannot be
        // written to afterwards.
        urlConnection.getInputStream()?.use { input ->
            out.use { input.copyTo(it, DEFAULT_BUFFER_SIZE) }
        }
    }

    @JvmStatic
    inline fun scaleOffset(factor: Float, offset: Long): Long {
        // Both components are scaled by the same factor: (2, 3) times 1.5 gives (3, 4.5).
        val scaledX = getXComponent(offset) * factor
        val scaledY = getYComponent(offset) * factor
        return y.OffsetPacker.pack(scaledX, scaledY)
    }

    /**
     * The values ±4611686018427387903 (±(2^62 - 1)) count as infinite. Two finite values are
     * summed and clamped into that range, so a sum that reaches the bound becomes infinite. Finite
     * plus infinite gives the infinite one, and infinities of the same sign stay as they are.
     * Finite inputs lie strictly inside ±(2^62 - 1), so duration + other cannot overflow a Long.
     */
    @JvmStatic
    fun addDurations(duration: Long, other: Long): Long {
        if (duration != 4611686018427387903L && duration != -4611686018427387903L) {
            if (other != 4611686018427387903L && other != -4611686018427387903L) {
                // Example: 3 + 4 gives 7, while 4611686018427387900 + 10 clamps to
                // 4611686018427387903 and so becomes infinite.
                return (duration + other).coerceIn(-4611686018427387903L, 4611686018427387903L)
            }
            // A finite duration plus an infinite other yields that infinite value.
            return other
        }
        if (-4611686018427387903L < other && other < 4611686018427387903L) {
            return duration
        }
        // The xor of two Longs is non-negative exactly when their sign bits match, so +infinity
        // plus +infinity stays +infinity.
        if ((other xor duration) >= 0L) {
            return duration
        }
        // Infinite components of opposite sign can't be added
        return 9223372036854759646L
    }

    @JvmStatic
    fun getThemeResourceId(attr: Int, context: Context): Int {
        // The attribute is read from the platform style Animation_Activity rather than the current
        // theme; -1 means the style does not define it.
        val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
        val resourceId = array.getResourceId(0, -1)
        array.recycle()
        return resourceId
    }

    /**
     * Puts [value] into [localBundle], [operational] or both, depending on where [key] is kept.
     */
    @JvmStatic
    fun putIapParameter(
        key: String,
        value: String,
        localBundle: Bundle,
        operational: com.facebook.appevents.p_2
    ) {
        val type = com.facebook.appevents.q_2.IAPParameters
        // getIapParameterType returns only 1, 2 or 3, so exactly one of these branches runs.
        when (getIapParameterType(key)) {
            1 -> {
                localBundle.putCharSequence(key, value)
            }
            2 -> {
                operational.a(type, key, value)
            }
            3 -> {
                operational.a(type, key, value)
                localBundle.putCharSequence(key, value)
            }
        }
    }

    /**
     * Like [putIapParameter], creating the bundle or operational data when needed, and
     * returns both.
     */
    @JvmStatic
    fun createParameterPair(
        param: String,
        value: String,
        output: Bundle?,
        operational: com.facebook.appevents.p_2?
    ): Pair<Bundle?, com.facebook.appevents.p_2?> {
        val type = com.facebook.appevents.q_2.IAPParameters
        var bundle = output
        var data = operational
        // Only the containers the key's type needs are created; the other is returned as passed.
        // Type 1 with a null operational gives (new Bundle, null).
        when (getIapParameterType(param)) {
            1 -> {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle.putCharSequence(param, value)
            }
            2 -> {
                if (data == null) {
                    data = com.facebook.appevents.p_2()
                }
                data.a(type, param, value)
            }
            3 -> {
                if (data == null) {
                    data = com.facebook.appevents.p_2()
                }
                if (bundle == null) {
                    bundle = Bundle()
                }
                data.a(type, param, value)
                bundle.putCharSequence(param, value)
            }
        }
        // The returned pair may hold the caller's own objects, now updated, so callers should use
        // the returned values instead of their originals.
        return Pair(bundle, data)
    }

    @JvmStatic
    fun durationOfInt(value: Int, sourceUnit: kotlin.time.DurationUnit): Long {
        // An Int in seconds or a finer unit always fits in nanoseconds, since 2147483647 s is
        // about 2.1e18 ns, below the 4611686018426999999 bound; coarser units go through
        // durationOfLong's range checks.
        return if (sourceUnit <= kotlin.time.DurationUnit.SECONDS) {
            durationFromNanos(g60.UnitConversions.convertUnchecked(value.toLong(), sourceUnit, kotlin.time.DurationUnit.NANOSECONDS))
        } else {
            durationOfLong(value.toLong(), sourceUnit)
        }
    }

    @JvmStatic
    fun setupPreferenceList(fragment: androidx.preference.PreferenceFragmentCompat) {
        val list = fragment.listView
        val res = list.resources
        // The fragment's root view takes the settings page background colour.
        fragment.view?.setBackgroundColor(
            androidx.core.content.ContextCompat.getColor(list.context, R.color.settings_page_bg),
        )
        // The list's built-in dividers are removed, both drawable and height; the item decoration
        // added below is attached instead.
        fragment.setDivider(null)
        fragment.setDividerHeight(0)

        // With clipToPadding off, items scroll into the side and bottom padding instead of being
        // clipped at it.
        list.clipToPadding = false
        list.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        list.addItemDecoration(
            app.preferences.ui.GroupedPreferenceDecoration(
                list.context,
                fragment.preferenceManager.preferenceScreen,
            )
        )

        val gutter = res.getDimensionPixelSize(R.dimen.settings_gutter)
        val maxContent = res.getDimensionPixelSize(R.dimen.settings_max_content_width)
        val screenWidthDp = res.configuration.screenWidthDp
        val screenWidthPx = (screenWidthDp * res.displayMetrics.density).toInt()
        // Centres content no wider than maxContent: an 800 dp screen at density 2 is 1600 px, and
        // with maxContent 1200 the side padding is (1600 - 1200) / 2 = 200, unless the gutter is
        // larger.
        val side = maxOf(gutter, (screenWidthPx - maxContent) / 2)
        val bottomPadding = res.getDimensionPixelSize(R.dimen.padding_bottom_banner)
        // Bottom padding adds room for the banner to the list's own bottom space.
        val bottomRight = res.getDimensionPixelSize(R.dimen.settings_list_bottom_space) + bottomPadding
        list.setPadding(side, list.paddingTop, side, bottomRight)

        // The layout listener gets the same gutter and maximum width as the padding computed
        // above.
        list.addOnLayoutChangeListener(app.preferences.ui.CenteredPaddingListener(gutter, maxContent))
    }

    /**
     * Converts [value] in [sourceUnit] to a raw duration, kept in nanoseconds when it fits and
     * in saturated milliseconds otherwise.
     */
    @JvmStatic
    fun durationOfLong(value: Long, sourceUnit: kotlin.time.DurationUnit): Long {
        val nanosUnit = kotlin.time.DurationUnit.NANOSECONDS
        // The largest nanosecond count is expressed in the source unit, giving the range of values
        // that can be stored as nanoseconds.
        val maxValueInUnit = g60.UnitConversions.convertUnchecked(4611686018426999999L, nanosUnit, sourceUnit)

        // Values in range, such as 5 seconds, are stored as nanoseconds.
        if (-maxValueInUnit <= value && value <= maxValueInUnit) {
            return durationFromNanos(g60.UnitConversions.convertUnchecked(value, sourceUnit, nanosUnit))
        }

        val millisUnit = kotlin.time.DurationUnit.MILLISECONDS
        // For milliseconds and coarser units the magnitude is saturated, then the sign is
        // restored.
        if (sourceUnit.compareTo(millisUnit) >= 0) {
            val sign = java.lang.Long.signum(value).toLong()
            // Long.MIN_VALUE is clamped first because its absolute value overflows and stays
            // negative.
            val magnitude = Math.abs(if (value < -9223372036854775807L) -9223372036854775807L else value)
            return toRawDuration(g60.MillisConversions.toMillisSaturated(magnitude, sourceUnit) * sign)
        }
        // Finer units too large for nanoseconds are converted to milliseconds and clamped to
        // ±(2^62 - 1), the infinite bounds.
        return toRawDuration(
            g60.UnitConversions.convert(value, sourceUnit, millisUnit).coerceIn(
                -4611686018427387903L,
                4611686018427387903L,
            )
        )
    }

    @JvmStatic
    fun durationOfDouble(value: Double, sourceUnit: kotlin.time.DurationUnit): Long {
        val valueInNs = g60.UnitConversions.convertDouble(value, sourceUnit, kotlin.time.DurationUnit.NANOSECONDS)
        // NaN has no duration and is rejected, while an infinite value rounds to a Long bound and
        // ends up as an infinite millisecond duration.
        if (valueInNs.isNaN()) {
            throw IllegalArgumentException("Duration value cannot be NaN.")
        }
        val valueInNsRounded = valueInNs.roundToLong()
        // 1.5 seconds gives 1.5e9 ns, which is inside the range and is stored as raw 3e9.
        if (-4611686018426999999L <= valueInNsRounded && valueInNsRounded < 4611686018427000000L) {
            return durationFromNanos(valueInNsRounded)
        } else {
            // Out-of-range values are rounded in milliseconds instead and stored through
            // durationFromMillis.
            val valueInMsRounded =
                g60.UnitConversions.convertDouble(value, sourceUnit, kotlin.time.DurationUnit.MILLISECONDS).roundToLong()
            return durationFromMillis(valueInMsRounded)
        }
    }

    /** Raw millisecond-based duration: the lowest bit marks the millisecond unit. */
    @JvmStatic
    inline fun toRawDuration(millis: Long): Long {
        // Example: 3 ms becomes (3 shl 1) + 1 = 7.
        return (millis shl 1) + 1L
    }

    @JvmStatic
    inline fun durationFromMillis(millis: Long): Long {
        // In this range, millis * 1000000 stays within the nanosecond bound. Example: 1000 ms becomes
        // 1e9 ns, raw 2e9. Outside the range it is stored as clamped milliseconds.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            return durationFromNanos(millis * 1000000L)
        } else {
            return toRawDuration(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }
    }

    @JvmStatic
    fun md5Base36(source: String): String {
        // The text is hashed as UTF-8 bytes.
        val bytes = source.toByteArray(Charsets.UTF_8)
        var digest: ByteArray? = null
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(bytes)
            digest = md.digest()
        } catch (e: Exception) {
            Log.log(e)
        }
        // The 16 digest bytes are read as a signed two's-complement number, made non-negative and
        // printed in base 36, with no zero padding, so the length can vary.
        val bigInt = BigInteger(digest!!)
        return bigInt.abs().toString(36)
    }

    @JvmStatic
    fun transformOffset(offset: Long, transformHolder: x4.TransformHolder): Long {
        val offsetX = getXComponent(offset)
        val offsetY = getYComponent(offset)
        // The holder's points array serves as scratch space: the offset is written in, and
        // mapPoints overwrites it in place with the mapped point.
        val fArr = transformHolder.points as FloatArray
        fArr[0] = offsetX
        fArr[1] = offsetY
        (transformHolder.matrix as Matrix).mapPoints(fArr)
        val packed = y.OffsetPacker.pack(fArr[0], fArr[1])
        val mappedX = getXComponent(packed)
        val mappedY = getYComponent(packed)
        return y.OffsetPacker.pack(mappedX, mappedY)
    }

    @JvmStatic
    fun checkScrollConstraints(constraints: Long, orientation: androidx.compose.foundation.gestures.Orientation) {
        if (orientation == androidx.compose.foundation.gestures.Orientation.Vertical) {
            // The Long holds packed Constraints, and Int.MAX_VALUE as the maximum means unbounded;
            // vertical scrolling checks the height.
            if (androidx.compose.ui.unit.Constraints(constraints).maxHeight == Int.MAX_VALUE) {
                throw IllegalStateException(
                    "Vertically scrollable component was measured with an infinity maximum height " +
                            "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                            "like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a " +
                            "header before the list of items please add a header as a separate item() before " +
                            "the main items() inside the LazyColumn scope. There are could be other reasons " +
                            "for this to happen: your ComposeView was added into a LinearLayout with some" +
                            " weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a " +
                            "custom layout. Please try to remove the source of infinite constraints " +
                            "in the hierarchy above the scrolling container."
                )
            }
        } else {
            // Every orientation other than vertical checks the width instead.
            if (androidx.compose.ui.unit.Constraints(constraints).maxWidth == Int.MAX_VALUE) {
                throw IllegalStateException(
                    "Horizontally scrollable component was measured with an infinity maximum width " +
                            "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                            "like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a " +
                            "header before the list of items please add a header as a separate item() before " +
                            "the main items() inside the LazyRow scope. There are could be other reasons " +
                            "for this to happen: your ComposeView was added into a LinearLayout with some" +
                            " weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a " +
                            "custom layout. Please try to remove the source of infinite constraints " +
                            "in the hierarchy above the scrolling container."
                )
            }
        }
    }

    @JvmStatic
    fun throwUnsupportedType(type: String) {
        // Always throws, so no call ever returns normally.
        val extra = "If you wish to display this $type, use androidx.compose.foundation.Image."
        throw IllegalArgumentException("Unsupported type: $type. $extra")
    }

    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float {
        // min is tested first and NaN fails both comparisons, so NaN comes back unchanged; 5
        // clamped to [0, 3] gives 3.
        if (value < min) return min
        if (value > max) return max
        return value
    }

    @JvmStatic
    fun getPrivacyLabel(context: Context, apiValue: String): String {
        // Unknown API values come back unchanged, so they show as the raw string rather than a
        // translated label.
        return when (apiValue) {
            "public" -> context.getString(R.string.yt_privacy_public)
            "unlisted" -> context.getString(R.string.yt_privacy_unlisted)
            "private" -> context.getString(R.string.yt_privacy_private)
            else -> apiValue
        }
    }

    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int {
        // Example: -2 clamped to [0, 10] gives 0, and 15 gives 10.
        if (value < min) {
            return min
        } else {
            if (value > max) {
                return max
            }
        }
        return value
    }

    @JvmStatic
    fun pointerInputModifier(
        m: androidx.compose.ui.Modifier,
        inspectorInfo: Function1<Any?, Any?>,
        factory: Function3<Any?, Any?, Any?, Any?>,
    ): androidx.compose.ui.Modifier {
        // Compose's composed modifier: the factory runs on the composition that materializes it.
        return m.then(
            @Suppress("UNCHECKED_CAST")
            Modifier.composed(inspectorInfo as (InspectorInfo) -> Unit) {
                // The factory receives the modifier being composed, the current composer and 0,
                // and its result is cast to a Modifier.
                factory(this, androidx.compose.runtime.currentComposer, 0) as androidx.compose.ui.Modifier
            }
        )
    }

    @JvmStatic
    fun copyStreamToFile(inputStream: InputStream, file: File): Boolean {
        // Disk writes are allowed on this thread for the copy only; the previous policy is
        // restored in finally.
        val threadPolicy = StrictMode.allowThreadDiskWrites()
        var tempFileOut: FileOutputStream? = null
        try {
            // false opens the file for truncation, so an existing file is overwritten rather than
            // appended to.
            tempFileOut = FileOutputStream(file, false)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies in 1 KiB chunks until read returns -1; the input stream is not closed here
            // and stays with the caller.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                tempFileOut.write(buffer, 0, bytesRead)
            }
            return true
        } catch (e: IOException) {
            // A failed copy is logged and reported as false, and the output is still closed in
            // finally.
            android.util.Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            closeQuietly(tempFileOut)
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // A null closeable is ignored and only IOException is swallowed; other exceptions from
            // close propagate.
            closeable?.close()
        } catch (ioe: IOException) {
        }
    }

    @JvmStatic
    fun copyRawResource(tempFile: File, resources: Resources, id: Int): Boolean {
        var inputStream: InputStream? = null
        return try {
            // A missing resource throws Resources.NotFoundException, which this method does not
            // catch.
            inputStream = resources.openRawResource(id)
            copyStreamToFile(inputStream, tempFile)
        } finally {
            // The resource stream is closed whether the copy succeeded or not.
            closeQuietly(inputStream)
        }
    }

    @JvmStatic
    fun <T> newServiceInstance(cls: Class<*>?, service: Class<T>): T {
        try {
            // asSubclass fails when cls is not a subtype of service, and a public no-argument
            // constructor is required.
            return cls!!.asSubclass(service).getConstructor().newInstance()
        } catch (t: Exception) {
            // Every Exception, including the null check on cls, is wrapped with the original as
            // its cause.
            throw ServiceConfigurationError(
                "Provider " + cls + " could not be instantiated.",
                t
            )
        }
    }

    @JvmStatic
    fun saveScheduledEntry(
        context: Context,
        entry: app.schedule.ScheduledBroadcast,
        reminderEnabled: Boolean,
        systemZone: TimeZone
    ): app.schedule.ScheduledBroadcast {
        // reminderDenied is always the inverse of reminderEnabled on a newly saved entry.
        val savedEntry = entry.copy(reminderEnabled = reminderEnabled, reminderDenied = !reminderEnabled)
        // The JSON is stored under the entry's link in private preferences, so saving the same
        // link again replaces it; apply writes to disk in the background.
        context.applicationContext
            .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
            .edit()
            .putString(savedEntry.buildLink(), savedEntry.toJson().toString())
            .apply()
        // Scheduling runs after the entry is stored.
        app.schedule.ReminderScheduler.scheduleEntryNow(context, savedEntry)
        a80.ReminderAlarms.scheduleAtZone(context, savedEntry.scheduledStartMs, systemZone)
        return savedEntry
    }

    @JvmStatic
    fun divideOffset(divisor: Float, offset: Long): Long {
        // Plain float division: a zero divisor gives Infinity or NaN components instead of
        // throwing, which normalizeVector avoids by checking the length first.
        val dividedX = getXComponent(offset) / divisor
        val dividedY = getYComponent(offset) / divisor
        return y.OffsetPacker.pack(dividedX, dividedY)
    }

    @JvmStatic
    fun dotProduct(offset: Long, other: Long): Float {
        val offsetX = getXComponent(offset)
        val xProduct = getXComponent(other) * offsetX
        // Example: (1, 2) dotted with (3, 4) gives 3 + 8 = 11.
        return getYComponent(offset) * getYComponent(other) + xProduct
    }

    @JvmStatic
    fun updateScheduledEntry(
        context: Context,
        entry: app.schedule.ScheduledBroadcast,
        reminderEnabled: Boolean,
        systemZone: TimeZone,
        transform: (app.schedule.ScheduledBroadcast) -> app.schedule.ScheduledBroadcast
    ): app.schedule.ScheduledBroadcast {
        // The stored entry wins; only when none exists is the given entry used with the requested
        // reminder flags.
        val current = app.schedule.ScheduleStore.find(context, entry.buildLink())
            ?: entry.copy(reminderEnabled = reminderEnabled, reminderDenied = !reminderEnabled)
        val wasDenied = current.reminderDenied
        val updated = transform(current)
        // A reminder once enabled stays enabled, and a denied one turns on only when now
        // requested; one neither enabled nor denied stays off even when reminderEnabled is true.
        val nextEnabled = current.reminderEnabled || (wasDenied && reminderEnabled)
        // Reminder flags set by transform are replaced here, and a denial persists only while
        // reminderEnabled is false.
        val savedEntry = updated.copy(reminderEnabled = nextEnabled, reminderDenied = wasDenied && !reminderEnabled)
        app.schedule.ScheduleStore.save(context, savedEntry)
        app.schedule.ReminderScheduler.scheduleEntryNow(context, savedEntry)
        a80.ReminderAlarms.scheduleAtZone(context, savedEntry.scheduledStartMs, systemZone)
        return savedEntry
    }

    /** Raw nanosecond-based duration: the lowest bit stays clear. */
    @JvmStatic
    inline fun durationFromNanos(nanos: Long): Long {
        // Example: 5 ns becomes 10. The caller must keep nanos within the nanosecond range, otherwise
        // the shift loses the top bit.
        return nanos shl 1
    }

    @JvmStatic
    fun encodeToBytes(encoder: CharsetEncoder, s: CharSequence, start: Int, end: Int): ByteArray {
        // A whole String is encoded directly with the encoder's charset, and any other String
        // range is encoded as a substring.
        if (s is String && start == 0 && end == s.length) {
            return s.toByteArray(encoder.charset())
        } else if (s is String) {
            val substring = s.substring(start, end)
            return substring.toByteArray(encoder.charset())
        }
        // Other CharSequences go through the encoder over [start, end).
        val cb = CharBuffer.wrap(s, start, end)
        val bb = encoder.encode(cb)

        // The backing array is returned as is only when it starts at offset 0 and holds exactly
        // the encoded bytes; otherwise the remaining bytes are copied into a new array.
        val bytes = if (bb.hasArray() && bb.arrayOffset() == 0) bb.array() else null
        return if (bytes == null || bytes.size != bb.remaining()) {
            val result = ByteArray(bb.remaining())
            bb.get(result)
            result
        } else {
            bytes
        }
    }

}
