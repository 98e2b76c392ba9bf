/*
 * Small stateless helpers that build strings, fill maps and lists, add views and turn integer
 * ordinals into names or codes. The string helpers use Kotlin concatenation or StringBuilder, so a
 * null argument shows up as the text "null". yuvColorFormatName, mapStatusCode and getParamKey
 * take ordinals starting at 1 and throw NullPointerException for anything outside their table,
 * while toPlatformCode returns -1 instead. No state is shared between calls.
 */
package app.util

import android.graphics.Color
import android.text.TextUtils
import android.util.Pair
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Space
import b0.Interpolation
import com.mbridge.msdk.out.MBridgeIds
import com.yandex.div.evaluable.Evaluable
import java.util.UUID
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass
import org.zaldetra.sdk.logs.logging.impl.logInfo
import org.zaldetra.sdk.utils.di.InstanceType

/**
 * Miscellaneous utility functions.
 */
object MiscUtils {

    /**
     * A null class yields prefix + "null"; otherwise Class.toString is used, e.g. "class
     * java.lang.String".
     */
    fun appendClass(value: Class<*>?, prefix: String): String {
        return prefix + value
    }

    fun randomUuid(expression: String): String {
        val uuid = UUID.randomUUID().toString()
        // The expression text only serves as the exception message if the value is null.
        Intrinsics.checkNotNullExpressionValue(uuid, expression)
        return uuid
    }

    @JvmStatic
    fun isEditTextEmpty(editText: EditText): Boolean = TextUtils.isEmpty(editText.text.toString().trim { it <= ' ' })

    /**
     * Index counts from the end: with three items, index 1 returns list[2]; index 0 reads
     * list[size] and throws IndexOutOfBoundsException.
     */
    fun <T> getFromEnd(index: Int, list: ArrayList<T>): T = list[list.size - index]

    /**
     * Int addition wraps silently on overflow.
     */
    fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

    /**
     * The int is stored as its decimal string; if both keys are equal, the second write wins and
     * firstValue is lost.
     */
    fun putTwoEntries(firstKey: String, value: Int, firstValue: String?, map: MutableMap<String, String?>, secondKey: String) {
        map[firstKey] = firstValue
        map[secondKey] = value.toString()
    }

    fun addSpaceView(width: Int, height: Int, weight: Float, view: sg.bigo.ads.p.a, spaceView: Space) {
        view.addView(spaceView, LinearLayout.LayoutParams(width, height, weight))
    }

    /**
     * Color.rgb packs the channels into an opaque ARGB int, e.g. (255, 0, 0) gives 0xFFFF0000.
     */
    fun putColorRgb(r: Int, g: Int, b: Int, map: HashMap<String, Int>, key: String) {
        map[key] = Color.rgb(r, g, b)
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the appended part.
     */
    fun appendIntAndString(builder: StringBuilder, suffix: String?, value: Int): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun newIllegalArgument(message: String?): IllegalArgumentException {
        InstanceType.ParamFactory.Params()
        return IllegalArgumentException(message)
    }

    fun buildLongString(value: Long, prefix: String, middle: String?, number: Int): StringBuilder {
        // Order is prefix, number, middle, value: (7L, "a", "-", 3) gives "a3-7".
        return StringBuilder(prefix).append(number).append(middle).append(value)
    }

    fun logInfoWithIds(prefix: String, ids: MBridgeIds?, tag: String) {
        logInfo(tag, prefix + ids)
    }

    fun appendKClass(prefix: String, suffix: String?, kClass: KClass<*>?): String {
        // Output order differs from parameter order: ("a", "z", String::class) gives "a" + the
        // class text + "z".
        return prefix + kClass + suffix
    }

    fun addPair(first: String?, second: String?, list: ArrayList<Pair<String?, String?>>) {
        list.add(Pair(first, second))
    }

    fun newEmptyBuilder(value: String?, expression: String): StringBuilder {
        // The value is only checked; the returned builder is always empty.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return StringBuilder()
    }

    fun concatFour(first: String, second: String?, third: String?, fourth: String?): String {
        return first + second + third + fourth
    }

    /**
     * Ints are appended as decimal text, e.g. (1, ":", 2, "!") appends "1:2!".
     */
    fun appendMixed(builder: StringBuilder, first: Int, separator: String?, second: Int, suffix: String?) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }

    fun concatFive(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String {
        return first + second + third + fourth + fifth
    }

    /**
     * The code goes after the format text: (5, "x") gives "x5".
     */
    fun appendInt(code: Int, format: String): String = format + code

    fun appendAll(
        code: Int,
        separator: String?,
        endpoint: String?,
        format: String?,
        builder: StringBuilder,
    ) {
        // Appended in the order code, separator, endpoint, format, regardless of parameter order.
        builder.append(code)
        builder.append(separator)
        builder.append(endpoint)
        builder.append(format)
    }

    fun appendChar(value: String, format: Char): String = "$value${format}"

    fun computeOffset(item: Int, param: Int, size: Int, width: Int): Int {
        // Integer division truncates before width is added: (10 - 3) / 2 + 1 = 4; a size of 0
        // throws ArithmeticException.
        return (item - param) / size + width
    }

    fun combineHash(seed: Int, multiplier: Int, list: List<*>): Int {
        // An empty list has hash code 1, so seed 2 and multiplier 3 give 9; the product wraps on
        // overflow.
        return (list.hashCode() + seed) * multiplier
    }

    /**
     * Returns the name of the YUV color format with the given ordinal.
     */
    fun yuvColorFormatName(format: Int): String {
        // Ordinal 3 gives "YUV420SEMIPLANAR"; 0 or any value above 14 throws.
        return when (format) {
            1 -> "YUV420FLEXIBLE"
            2 -> "YUV420PLANAR"
            3 -> "YUV420SEMIPLANAR"
            4 -> "YUV420PACKEDPLANAR"
            5 -> "YUV420PACKEDSEMIPLANAR"
            6 -> "YUV422FLEXIBLE"
            7 -> "YUV422PLANAR"
            8 -> "YUV422SEMIPLANAR"
            9 -> "YUV422PACKEDPLANAR"
            10 -> "YUV422PACKEDSEMIPLANAR"
            11 -> "YUV444FLEXIBLE"
            12 -> "YUV444INTERLEAVED"
            13 -> "SURFACE"
            14 -> "YUV420Dynamical"
            else -> throw NullPointerException()
        }
    }

    /**
     * Returns the list item at [index] after checking the arguments against the given names.
     */
    fun getListItem(evaluable: Evaluable?, name: String, list: List<*>?, listName: String, index: Int): Any? {
        // Each check throws, naming the parameter, if that argument is null; an index outside the
        // list then throws IndexOutOfBoundsException.
        Intrinsics.checkNotNullParameter(evaluable, name)
        Intrinsics.checkNotNullParameter(list, listName)
        return list!![index]
    }

    /**
     * Returns the first of [items] after checking the arguments against the given names.
     */
    fun getFirstItem(evaluable: Evaluable?, name: String, list: List<*>?, listName: String, items: List<*>): Any? {
        // The list is checked but never read; the result comes from items, and an empty items list
        // throws NoSuchElementException.
        Intrinsics.checkNotNullParameter(evaluable, name)
        Intrinsics.checkNotNullParameter(list, listName)
        return items.first()
    }

    /**
     * Maps an ordinal to its numeric status code.
     */
    fun mapStatusCode(index: Int): Int {
        // Ordinal 4 gives 200 and 27 gives 500; values outside 1 to 38 throw.
        return when (index) {
            1 -> 100
            2 -> 101
            3 -> 102
            4 -> 200
            5 -> 201
            6 -> 202
            7 -> 203
            8 -> 204
            9 -> 205
            10 -> 206
            11 -> 300
            12 -> 301
            13 -> 302
            14 -> 303
            15 -> 304
            16 -> 400
            17 -> 401
            18 -> 402
            19 -> 403
            20 -> 405
            21 -> 406
            22 -> 407
            23 -> 408
            24 -> 409
            25 -> 410
            26 -> 411
            27 -> 500
            28 -> 501
            29 -> 502
            30 -> 503
            31 -> 600
            32 -> 601
            33 -> 602
            34 -> 603
            35 -> 604
            36 -> 900
            37 -> 901
            38 -> 902
            else -> throw NullPointerException()
        }
    }

    /**
     * Maps a color format to its numeric codec value, or -1 if it has none.
     */
    fun toPlatformCode(param: Int): Int {
        // The table is keyed on Interpolation.ordinal(param), not on param itself; ordinals with
        // no entry give -1.
        return when (Interpolation.ordinal(param)) {
            0 -> 2135033992
            1 -> 19
            2 -> 21
            3 -> 20
            4 -> 39
            5 -> 2135042184
            6 -> 22
            7 -> 24
            8 -> 23
            9 -> 40
            10 -> 2135181448
            11 -> 29
            12 -> 2130708361
            else -> -1
        }
    }

    /**
     * Returns the request parameter key for the given ordinal.
     */
    fun getParamKey(id: Int): String {
        // Ordinal 1 gives "anon_id"; values outside 1 to 18 throw.
        return when (id) {
            1 -> "anon_id"
            2 -> "fb_login_id"
            3 -> "madid"
            4 -> "page_id"
            5 -> "page_scoped_user_id"
            6 -> "ud"
            7 -> "advertiser_tracking_enabled"
            8 -> "application_tracking_enabled"
            9 -> "consider_views"
            10 -> "device_token"
            11 -> "extInfo"
            12 -> "include_dwell_data"
            13 -> "include_video_data"
            14 -> "install_referrer"
            15 -> "installer_package"
            16 -> "receipt_data"
            17 -> "url_schemes"
            18 -> "add_to_messaging_customer_base_for_whatsapp"
            else -> throw NullPointerException()
        }
    }

}
