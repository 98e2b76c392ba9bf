/*
 * Collects standalone Android helpers: preference reads that fall back to a default, preference
 * writes that remove the key on null, URL opening that pins an explicit activity before launching,
 * lenient URI parsing, query copying, reflective calls that climb the class hierarchy,
 * byte-signature checks, and small display and color conversions. Most functions are independent.
 * openUrl relies on setPreferredComponent, parseUriSafe wraps parseUriLenient, putStringOrRemove
 * uses removeKey, getDensity reads getDisplayMetrics2, and invokeMethodOrSuper recurses through
 * invokeDeclaredMethod. Many helpers catch Throwable and return a default or do nothing rather
 * than throw.
 */
@file:JvmName("AndroidUtilsKt")

package app.util3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.DisplayMetrics

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder

/**
 * Held weakly so the referent can still be garbage collected; readers must handle get() returning
 * null.
 */
@JvmField
var activityRef: WeakReference<*>? = null

public fun Int.colorAlpha(): Float {
    // Color.alpha takes bits 24 to 31 of the packed ARGB int, so 0x80FF0000 yields 128 before it
    // is passed on with the bounds 255 and 0.
    return BroadcastStore.clampColor(Color.alpha(this@colorAlpha), 255.0f, 0.0f)
}

public fun Uri.Builder.copyQueryParameters(
    fromUri: Uri,
    ignoreQueryParameters: Collection<String?>
) {
    // getQueryParameterNames throws UnsupportedOperationException for an opaque URI such as
    // mailto:x, so fromUri must be hierarchical; names come back decoded and once each.
    val names = fromUri.getQueryParameterNames()
    val iterator = names.iterator()
    while (iterator.hasNext()) {
        val name = iterator.next()
        // For ?a=1&a=2&b=3 with b ignored, this appends a=1 and then a=2; parameters already on
        // the builder are kept, so a name can end up repeated.
        if (name !in ignoreQueryParameters) {
            val values: MutableList<String?> = fromUri.getQueryParameters(name)
            val valueIterator = values.iterator()
            while (valueIterator.hasNext()) {
                // The value arrives decoded and appendQueryParameter encodes it again.
                appendQueryParameter(name, valueIterator.next())
            }
        }
    }
}

public inline fun SharedPreferences.editPreferences(
    editAction: (SharedPreferences.Editor) -> Unit
) {
    // The editor is applied only after editAction returns; if edit() or the action throws, the
    // editor is never applied and the error is dropped without a trace.
    try {
        val editor: SharedPreferences.Editor = edit()
        editAction(editor)
        editor.apply()
    } catch (even: Throwable) {
    }
}

@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
public fun Class<*>.invokeDeclaredMethod(
    methodName: String,
    parameterTypes: Array<Class<*>>,
    parameterObjects: Array<Any?>,
    packageManager: PackageManager?
): Any? {
    // getDeclaredMethod finds only methods declared directly on this class, private ones included,
    // never inherited ones; setAccessible lets the private ones be called.
    val method = getDeclaredMethod(methodName, *parameterTypes)
    method.setAccessible(true)
    // packageManager is the receiver, so null only works for a static method; an exception thrown
    // by the method arrives wrapped in InvocationTargetException.
    return method.invoke(packageManager, *parameterObjects)
}

// Walks up the class hierarchy until a class declaring the method is found
public fun Class<*>.invokeMethodOrSuper(
    methodName: String,
    parameterTypes: Array<Class<*>>,
    parameterObjects: Array<Any?>,
    packageManager: PackageManager?
): Any? {
    // InvocationTargetException is itself a Throwable, so it must be caught first, or it would be
    // treated as a lookup failure and retried on the superclass.
    return try {
        invokeDeclaredMethod(methodName, parameterTypes, parameterObjects, packageManager)
    } catch (e: InvocationTargetException) {
        throw e
    } catch (t: Throwable) {
        // Failure to find or access the method retries on the superclass; returns null once the
        // hierarchy is exhausted. An exception thrown by the method itself propagates.
        superclass?.invokeMethodOrSuper(methodName, parameterTypes, parameterObjects, packageManager)
    }
}

public fun Context.setPreferredComponent(intent: Intent): Boolean {
    // With flags 0 every matching activity is listed; an empty list leaves the intent untouched
    // and gives false.
    val resolveIntent = packageManager.queryIntentActivities(intent, 0)
    var componentName: ComponentName? = null
    if (!resolveIntent.isEmpty()) {
        // Prefer the Play Store if it can handle the intent, otherwise take the first match
        var info: ResolveInfo? = null
        val resolveInfoIterator = resolveIntent.iterator()
        while (resolveInfoIterator.hasNext()) {
            val resolveInfoResult = resolveInfoIterator.next()
            if (resolveInfoResult.activityInfo.packageName == "com.android.vending") {
                info = resolveInfoResult
                break
            }
        }
        if (info != null) {
            val activityInfo = info.activityInfo
            componentName = ComponentName(activityInfo.packageName, activityInfo.name)
        }
        // This is still null only when no match belonged to the store package, so the first
        // resolved activity is chosen.
        if (componentName == null) {
            componentName = ComponentName(
                resolveIntent[0].activityInfo.packageName,
                resolveIntent[0].activityInfo.name
            )
        }
    }
    if (componentName != null) {
        // An explicit component makes startActivity go straight to that activity instead of
        // offering a chooser.
        intent.setComponent(componentName)
    }
    return componentName != null
}

public inline fun Context.getDisplayMetrics2(): DisplayMetrics {
    // Density is the scale over the 160 dpi baseline, e.g. 2.0 on a 320 dpi screen.
    val metrics: DisplayMetrics = getResources().getDisplayMetrics()
    return metrics
}

public inline fun Context.getDensity(): Float {
    return getDisplayMetrics2().density
}

public inline fun Float.fractionToByte(): Int {
    // 0.5 gives 128.0 and then 128, and 1.0 gives 255.5 and then 255; inputs outside 0 to 1 are
    // not clamped, so 2.0 gives 510.
    return (255.0f * this@fractionToByte + 0.5f).toInt()
}

public fun isTablet(context: Context): Boolean {
    // smallestScreenWidthDp is the shorter screen side in dp and does not change with rotation, so
    // the result stays the same in either orientation.
    return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
}

public fun ByteArray.matchesOffset8(vararg prefix: Int): Boolean {
    // Four prefix values need at least 12 bytes, and bytes 8 to 11 are compared.
    if (size < prefix.size + 8) {
        return false
    }
    for (index in prefix.indices) {
        // Masking with 255 turns a signed byte such as -1 into 255, so it can equal an unsigned
        // prefix value like 0xFF.
        if ((this@matchesOffset8[index + 8].toInt() and 255) != prefix[index]) {
            return false
        }
    }
    return true
}

public fun ByteArray.matchesPrefix(vararg prefix: Int): Boolean {
    // An empty prefix matches any array, including an empty one.
    if (size < prefix.size) {
        return false
    }
    for (index in prefix.indices) {
        if ((this@matchesPrefix[index].toInt() and 255) != prefix[index]) {
            return false
        }
    }
    return true
}

public fun Context.openUrl(url: String?): UrlOpenResult {
    // Null or empty URLs are never launched and give FAILED.
    if (url != null && url.length != 0) {
        try {
            var intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            // NEW_TASK is needed when the Context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (!setPreferredComponent(intent)) {
                // Nothing resolved the raw URL, so retry with its decoded form
                val decoded = URLDecoder.decode(url, Charsets.UTF_8.name())
                val decodedIntent = Intent("android.intent.action.VIEW", Uri.parse(decoded))
                decodedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The decoded intent is started even if it also resolves nothing.
                setPreferredComponent(decodedIntent)
                intent = decodedIntent
            }
            // Any failure here, including no activity found or a malformed escape in decoding, is
            // swallowed and reported as FAILED.
            startActivity(intent)
            return UrlOpenResult.OPENED
        } catch (even: Throwable) {
        }
    }
    return UrlOpenResult.FAILED
}

public inline fun SharedPreferences.getIntSafe(key: String, defaultValue: Int): Int {
    return try {
        // getInt throws ClassCastException when the key holds another type, e.g. a String "5", and
        // that case also returns defaultValue.
        if (contains(key)) getInt(key, defaultValue) else defaultValue
    } catch (e: Throwable) {
        defaultValue
    }
}

public fun SharedPreferences.putLongSafe(key: String, value: Long?) {
    val editor = edit()
    editor.putLong(key, value!!)
    editor.apply()
}

public inline fun SharedPreferences.getLongSafe(key: String, defaultValue: Long): Long {
    return try {
        // A value stored under another type, such as an Int, gives defaultValue instead of
        // throwing.
        if (contains(key)) getLong(key, defaultValue) else defaultValue
    } catch (exception: Throwable) {
        defaultValue
    }
}

public fun SharedPreferences.getStringSafe(key: String): String? {
    return try {
        // Null means either that the key is missing or that it holds a value that is not a String.
        if (contains(key)) getString(key, null) else null
    } catch (t: Throwable) {
        null
    }
}

// Strings without a scheme that are not absolute paths are retried in escaped form
public fun String.parseUriLenient(): Uri {
    val uri: Uri = Uri.parse(this)
    val scheme = uri.getScheme()
    // Input that already has a scheme or starts with / is returned as parsed, without encoding.
    if ((scheme == null || scheme.length == 0) && !startsWith("/", false)) {
        val parsedAfterEncoding: Uri? = try {
            // The allowed set keeps the reserved delimiters and %, so existing escapes are not
            // encoded twice, while characters such as spaces become %20.
            Uri.parse(Uri.encode(this, ":/?#[]@!$&'()*+,;=%"))
        } catch (e: Throwable) {
            null
        }
        if (parsedAfterEncoding != null) {
            val encodedScheme = parsedAfterEncoding.getScheme()
            // The encoded form is used only if it gained a scheme or starts with /; otherwise the
            // original parse is returned.
            if ((encodedScheme == null || encodedScheme.length <= 0) &&
                !parsedAfterEncoding.toString().startsWith("/", false)
            ) {
                return uri
            }
            return parsedAfterEncoding
        }
    }
    return uri
}

public fun SharedPreferences.putOrRemoveInt(key: String, value: Int?) {
    val editor = edit()
    // A null value removes the key.
    if (value == null) {
        editor.remove(key)
    } else {
        editor.putInt(key, value)
    }
    // apply updates the in-memory values at once and writes to disk in the background.
    editor.apply()
}

public inline fun SharedPreferences.removeKey(key: String) {
    val editor = edit()
    editor.remove(key)
    editor.apply()
}

public inline fun SharedPreferences.Editor.putOrRemoveString(key: String, value: String?) {
    // Only stages the change on the editor; the caller still has to call apply or commit.
    if (value == null) {
        remove(key)
    } else {
        putString(key, value)
    }
}

public inline fun SharedPreferences.Editor.putOrRemoveLong(key: String, value: Long?) {
    if (value == null) {
        remove(key)
    } else {
        putLong(key, value)
    }
}

public inline fun Bitmap.recycleSafely() {
    try {
        // Any exception from recycle is ignored; the bitmap must not be drawn after recycle.
        recycle()
    } catch (even: Throwable) {
    }
}

public fun String.parseUriSafe(): Uri? {
    return try {
        // Any throwable from parsing gives null.
        parseUriLenient()
    } catch (th: Throwable) {
        null
    }
}

public fun SharedPreferences.putStringOrRemove(key: String, value: String?) {
    if (value == null) {
        // The removal branch applies through removeKey's own editor, so each branch commits on its
        // own.
        removeKey(key)
    } else {
        val editor = edit()
        editor.putString(key, value)
        editor.apply()
    }
}

public fun Float.clampFloat(min: Float, max: Float): Float {
    return kotlin.collections.unsigned.a.w(min, this@clampFloat, max, this@clampFloat)
}
