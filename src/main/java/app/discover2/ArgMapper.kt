/*
 * Packs many unrelated one-argument functions into a single Function1, with the constructor's kind
 * choosing the branch that invoke runs. Each branch casts arg to the type it expects, so any other
 * argument type throws ClassCastException. Kinds 0 to 28 have their own branches; any other kind
 * takes the last branch, which expects an Int.
 */
package app.discover2

import android.content.Context
import android.view.ViewGroup
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.android.billingclient.api.ProductDetails
import com.appodeal.ads.BannerView
import com.appsflyer.internal.connectors.callbacks.BillingLibraryAsyncListenersImpl
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.E3
import com.inmobi.media.F1
import com.inmobi.media.N2
import com.inmobi.media.ai
import com.inmobi.media.ch
import com.inmobi.media.fg_2
import com.inmobi.media.gf_2
import com.inmobi.media.l6_2
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.reflect.KClass
import app.dashboard.ChatActionRequest
import app.dashboard.DashOverlay

class ArgMapper(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The serializer argument is ignored; this constructor only fixes kind at 2.
     */
    constructor(serializer: a70.c0_2<*>) : this(2)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val code = arg as String
                // Locale.ROOT keeps casing independent of the device language, so "en" becomes
                // "EN" even under a Turkish locale, while "global" becomes a globe emoji.
                if (code == "global") "🌐" else code.uppercase(Locale.ROOT)
            }
            1 -> {
                val it = arg as String
                "#$it"
            }
            2 -> {
                val builder = arg as y60.a
                builder.b = emptyList()
                Unit
            }
            3 -> {
                val kClass = arg as KClass<*>
                // Tries io.sentry.config.a.H first; only if that gives null and a70.f1_2.h accepts
                // the class does it fall back to w60.c_2. Kind 4 repeats this lookup and passes a
                // non-null result through zi.t_2.A.
                io.sentry.config.a.H(kClass)
                    ?: if (a70.f1_2.h(kClass)) w60.c_2(kClass) else null
            }
            4 -> {
                val kClass = arg as KClass<*>
                val serializer = io.sentry.config.a.H(kClass)
                    ?: if (a70.f1_2.h(kClass)) w60.c_2(kClass) else null
                if (serializer != null) zi.t_2.A(serializer) else null
            }
            // Kinds 5 and 18 ignore the argument and return Unit; kind 7 always returns false.
            5 -> Unit
            6 -> {
                val ctx = arg as Context
                // The banner gets a fixed id, full width and content height before it is returned.
                BannerView(ctx).apply {
                    id = R.id.appodealBannerView
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            }
            7 -> false
            // Whitespace runs collapse to single spaces before the cut to 80 chars, and the second
            // trim drops a space the cut may leave at the end; "  a   b " gives "a b".
            8 -> {
                (arg as String)
                    .replace(Regex("\\s+"), " ").trim()
                    .take(80).trim()
            }
            9 -> {
                val s = arg as String
                // A string of only spaces still counts as non-empty.
                s.isNotEmpty()
            }
            10 -> {
                val entry = arg as Map.Entry<*, *>
                x30.f_2((entry.key as x30.c_2).a, entry.value)
            }
            11 -> {
                val e = arg as Map.Entry<*, *>
                x30.f_2(ir.e_2.m(e.key as String), e.value)
            }
            12 -> {
                (arg as x30.c_2).a
            }
            13 -> ir.e_2.m(arg as String)
            14 -> {
                // Null fields become empty, so a message with no user name and text "hi" yields
                // ":hi"; kind 15 builds the same string.
                val msg = arg as LiveChatModel
                "${msg.userName ?: ""}:${msg.message ?: ""}"
            }
            15 -> {
                val msg = arg as LiveChatModel
                "${msg.userName ?: ""}:${msg.message ?: ""}"
            }
            16 -> {
                val menu = arg as DashOverlay
                "${menu.label}:${menu.shown}:${menu.itemOn}"
            }
            17 -> {
                val img = arg as ChatActionRequest
                img.id
            }
            18 -> Unit
            19 -> {
                val config = arg as iw.a
                com.facebook.appevents.i_2.f0(config)
                com.facebook.appevents.g_2.x(config)
                com.bumptech.glide.e_2.q(config)
                // Kinds 19 and 20 run the same four calls and differ only in the long passed here.
                com.facebook.appevents.m_2.r0(config, 10485760L)
                Unit
            }
            20 -> {
                val config = arg as iw.a
                com.facebook.appevents.i_2.f0(config)
                com.facebook.appevents.g_2.x(config)
                com.bumptech.glide.e_2.q(config)
                com.facebook.appevents.m_2.r0(config, 2097152L)
                Unit
            }
            // Kinds 21 to 28 and the fallback each forward the cast argument to one static helper
            // and return its result.
            21 -> BillingLibraryAsyncListenersImpl.a(arg as ProductDetails)
            22 -> E3.a(arg as N2)
            23 -> F1.a(arg as AppSetIdInfo)
            24 -> ai.a(arg as N2)
            25 -> ch.a(arg as String)
            26 -> ch.b(arg as String)
            27 -> fg_2.a(arg as WeakReference<*>)
            28 -> gf_2.a(arg as Map.Entry<*, *>)
            else -> l6_2.a(arg as Int)
        }
    }
}
