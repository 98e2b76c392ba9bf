/*
 * Packs many unrelated one-argument callbacks into one class, with the branch chosen by kind. Each
 * branch casts its argument to the type it expects, then either returns a derived value or acts on
 * that argument and returns Unit. Several kinds share logic, such as error reporting through
 * ToastHelper. The n30.b_2 kinds read values out of its b object and pass objects built from them
 * to its a method. An argument of the wrong type for the chosen kind fails the cast with a
 * ClassCastException.
 */
package app.streaming

import app.di.YouTubeBroadcastInfo
import app.graphics.blend.ToastHelper
import app.layout.CatalogEntry
import app.live.stream.TwitchUtils
import app.ui6.StringHelpers
import com.dalnetix.lily.live.model.BroadcastData
import com.dalnetix.lily.live.model.CustomRtmpStream
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.services.BackdropSpec
import com.dalnetix.lily.live.services.LiveChatVisibilityCoroutine
import java.net.HttpURLConnection
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.math.roundToInt
import m30.e1_2
import m30.g1_2
import m30.j0_2
import m30.l0_2
import m30.x0_2
import org.zaldetra.sdk.adapter.AdAuctionParamSource

class Transformer(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The builder argument is never read, so this constructor always yields kind 17.
     */
    constructor(builder: g30.f_2?) : this(17) {
    }

    override fun invoke(invoke: Any?): Any? {
        when (kind) {
            // Kinds 0, 2, 4, 5 and 6 are identical: a possibly null Throwable goes to
            // ToastHelper.handleError, and its result is returned.
            0 -> {
                val it = invoke as Throwable?
                return ToastHelper.handleError(it)
            }
            1 -> {
                val status = invoke as String
                // The match is exact and case-sensitive, so "live" or " LIVE" gives false.
                if (status == "LIVE") return true;
                return false;
            }
            2 -> {
                val it = invoke as Throwable?
                return ToastHelper.handleError(it)
            }
            3 -> {
                // A null array fails the !! with a NullPointerException.
                val args = (invoke as Array<*>?)!!

                val broadcastData = BroadcastData()

                // Each argument is sorted into a BroadcastData field by its runtime type. A later
                // argument of the same type overwrites an earlier one, and nulls or other types
                // are skipped, leaving those fields untouched.
                for (arg in args) {
                    if (arg is YouTubeBroadcastInfo) broadcastData.youtubeEventData = arg
                    else if (arg is FacebookStream) broadcastData.facebookStream = arg
                    else if (arg is String) broadcastData.rtmpUrl = arg
                    else if (arg is CustomRtmpStream) broadcastData.customRtmpStream = arg
                }

                return broadcastData
            }
            4 -> {
                val it = invoke as Throwable?
                return ToastHelper.handleError(it)
            }
            5 -> {
                val it = invoke as Throwable?
                return ToastHelper.handleError(it)
            }
            6 -> {
                val it = invoke as Throwable?
                return ToastHelper.handleError(it)
            }
            7 -> {
                // The locale is only type-checked, and the result is always an empty list.
                invoke as Locale
                return emptyList<Any?>()
            }
            8 -> {
                return invoke as List<*>
            }
            9 -> {
                val locale = invoke as Locale
                // listOfNotNull gives an empty list when no name is found, and otherwise a
                // one-element list.
                return listOfNotNull(TwitchUtils.getNormalizedLanguageName(locale))
            }
            10 -> {
                // Kinds 10 and 11 only check the connection type and change nothing.
                invoke as HttpsURLConnection
                return Unit
            }
            11 -> {
                invoke as HttpURLConnection
                return Unit
            }
            12 -> {
                val it = invoke as CatalogEntry
                // Kinds 12 and 13 both return the entry's season unchanged.
                return it.season
            }
            13 -> {
                val it = invoke as CatalogEntry
                return it.season
            }
            14 -> {
                val it = invoke as String
                // Returns null whatever the string is.
                return null
            }
            15 -> {
                return StringHelpers.formatWithArgs("%02x", "format(...)", 1, arrayOf<Any?>(invoke as Byte))
            }
            16 -> {
                val it = invoke as n30.b_2<*>
                it.a(m30.a.d, com.appodeal.ads.services.ua.c_2(3, null, 2))
                it.a(m30.a.c, com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 24))
                return Unit
            }
            17 -> {
                val it = invoke as m30.o_2

                it.c = false
                val validator = com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.i_2(2, null)
                it.a.add(validator)
                return Unit
            }
            18 -> {
                val it = invoke as n30.b_2<*>
                it.a.i.f(q30.a.f, BackdropSpec(3, null))
                return Unit
            }
            19 -> {
                invoke as n30.b_2<*>
                // Only logs a deprecation warning; nothing is passed to a.
                m30.n_2.a().warn("The SaveBodyPlugin plugin is deprecated and can be safely removed. Request bodies are now saved in memory by default for all non-streaming responses.")
                return Unit
            }
            20 -> {
                val it = invoke as n30.b_2<*>
                // reversed() returns new lists, so the last-added entries come first without
                // reordering the stored lists.
                val validators = (it.b as m30.o_2).a.reversed()
                val handlers = (it.b as m30.o_2).b.reversed()
                val needsValidation = (it.b as m30.o_2).c
                it.a(
                    n30.g_2.e,
                    LiveChatVisibilityCoroutine(needsValidation, null)
                )

                it.a(n30.g_2.d, BackdropSpec(validators, null, 5))

                // The same reversed handler list goes to both q_2 instances, which differ only by
                // their last argument.
                it.a(m30.a.g, m30.q_2(handlers, null, 0))
                it.a(m30.a.e, m30.q_2(handlers, null, 1))
                return Unit
            }
            21 -> {
                val it = invoke as n30.b_2<*>
                // The entries of b are destructured below as charset and quality pairs, ordered by
                // the b0_2(1) comparator.
                val orderedCharsets = (it.b as m30.x_2).b.toList()
                    .sortedWith(m30.b0_2(1))
                val defaultCharset = (it.b as m30.x_2).c
                // Charsets in a that also appear in b are dropped here, so each is written only
                // once, with its quality.
                val builder =
                    (it.b as m30.x_2).a
                        .filterNot { charset -> charset in (it.b as m30.x_2).b }
                        .sortedWith(m30.b0_2(0))
                val result = StringBuilder()
                builder.forEach { charset ->
                    if (result.length > 0) result.append(",")
                    result.append(pd.n_2.J(charset))
                }

                orderedCharsets.forEach { (charset, quality) ->
                    if (result.length > 0) result.append(",")
                    // A quality outside 0.0 to 1.0 makes check throw IllegalStateException, which
                    // aborts this setup.
                    check(quality.toDouble() in 0.0..1.0)
                    // Rounds to two decimals: 0.456 becomes 45.6, which rounds to 46 and divides
                    // back to 0.46, giving ";q=0.46".
                    val normalizedQuality = (100 * quality).roundToInt() / 100.0
                    result.append(pd.n_2.J(charset) + ";q=" + normalizedQuality)
                }
                // When both lists are empty, the string holds only the default charset.
                if (result.length == 0) result.append(pd.n_2.J(defaultCharset))

                val acceptCharstesString = result.toString()
                // The response charset is the first unweighted charset, then the first weighted
                // one, then UTF-8.
                val responseCharset = builder.firstOrNull() ?: orderedCharsets.firstOrNull()?.first ?: Charsets.UTF_8
                it.a(m30.a.f, m30.z_2(acceptCharstesString, responseCharset, null))

                val handler = m30.a0_2(defaultCharset, null)
                it.a(n30.g_2.f, handler)
                return Unit
            }
            22 -> {
                val value = invoke as n30.b_2<*>
                // The object that receives the call is also passed into its own BackdropSpec.
                value.a(n30.g_2.d, BackdropSpec(value, null, 6))
                return Unit
            }
            23 -> {
                invoke as n30.b_2<*>
                invoke.a(m30.a.h, BackdropSpec(invoke, null, 7))
                return Unit
            }
            24 -> {
                val it = invoke as n30.b_2<*>

                val config = it.b as j0_2
                val shouldRetry = config.a
                val shouldRetryOnException = config.b
                val delayMillis = config.c
                val modifier = config.d
                val delayFunction = config.e
                val maxRetries = config.f

                // The argument order differs from the field order: maxRetries goes third, before
                // delayMillis.
                it.a(n30.g_2.d, l0_2(shouldRetry, shouldRetryOnException, maxRetries, delayMillis, delayFunction, it, modifier, null))
                return Unit
            }
            25 -> {
                val it = invoke as n30.b_2<*>
                val requestTimeout = (it.b as x0_2).a
                val connectTimeout = (it.b as x0_2).b
                val socketTimeout = (it.b as x0_2).c
                // The three timeouts keep the order in which they were read from x0_2.
                it.a(n30.g_2.d, m30.k_2(requestTimeout, connectTimeout, socketTimeout, null))
                return Unit
            }
            26 -> {
                val it = invoke as n30.b_2<*>
                val value = (it.b as e1_2).a
                val handler = g1_2(value, null)
                it.a(n30.g_2.c, handler)
                return Unit
            }
            27 -> {
                val it = invoke as String
                // Strips leading and trailing whitespace as Kotlin's trim defines it.
                return it.trim()
            }
            28 -> {
                val it = invoke as AdAuctionParamSource
                val activity = it.activity
                val bannerFormat = it.bannerFormat
                // Kind 28 forwards the banner format, while the fallback branch below builds i_2
                // from only the activity and the ad unit.
                return org.zaldetra.amazon.impl.h_2(
                    activity,
                    bannerFormat,
                    it.adUnit,
                )
            }
            else -> {
                // Any kind not listed above, including negative values, lands here.
                val it = invoke as AdAuctionParamSource
                val activity = it.activity
                return org.zaldetra.amazon.impl.i_2(
                    activity,
                    it.adUnit,
                )
            }
        }
    }
}
