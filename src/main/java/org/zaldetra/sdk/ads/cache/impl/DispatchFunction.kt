/*
 * Runs one small function picked by a fixed caseId, so one Function1 class can stand for many. The
 * id is set at construction and checked again on every invoke. The untyped param is cast to
 * whatever type that branch expects, and the result comes back as Any?. Most branches unpack an
 * AdAuctionParamSource into activity, banner format and ad unit for a package-level call, and the
 * rest format strings or read fields.
 */
package org.zaldetra.sdk.ads.cache.impl

import actions.ActionCallback
import com.dalnetix.lily.live.model.VideoFile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.div.internal.parser.JsonParsers
import org.zaldetra.sdk.adapter.AdAuctionParamSource
import org.zaldetra.sdk.auction.models.AuctionResult
import org.zaldetra.sdk.utils.di.DI
import org.zaldetra.sdk.utils.di.FlavoredDI
import org.zaldetra.sdk.utils.di.SimpleDiScope
import app.schedule.ScheduleListItem

// Single function object that runs one of several small functions, chosen by caseId.
class DispatchFunction(val caseId: Int) : Function1<Any?, Any?> {

    /**
     * Ids 0 to 28 each have their own branch, and any other id falls to the else branch; a param
     * of the wrong type fails its cast with ClassCastException.
     */
    override fun invoke(param: Any?): Any? = when (caseId) {
        0 -> AdCacheImpl.b(param as AuctionResult)
        1 -> DI.p(param as SimpleDiScope)
        2 -> FlavoredDI.a(param as SimpleDiScope)
        3 -> (param as AdAuctionParamSource).let { s ->
            org.zaldetra.taurusx.impl.b_2(s.activity, s.bannerFormat, s.adUnit)
        }
        // Passes the application context, not the activity itself.
        4 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.taurusx.impl.e_2(s.activity.applicationContext, s.adUnit) }
        5 -> (param as AdAuctionParamSource).let { s ->
            val activity = s.activity
            val adUnit = s.adUnit
            org.zaldetra.unityads.impl.c_2(activity, s.bannerFormat, adUnit)
        }
        // Cases 6 and 7 make the same call, as do 12 and 13, and 15 and 16.
        6 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.unityads.impl.d_2(s.adUnit) }
        7 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.unityads.impl.d_2(s.adUnit) }
        8 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.vkads.impl.c_2(s.activity, s.adUnit) }
        9 -> (param as AdAuctionParamSource).let { s ->
            org.zaldetra.vungle.impl.b_2(s.activity, s.bannerFormat, s.adUnit)
        }
        10 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.vungle.impl.e_2(s.activity, s.adUnit) }
        11 -> (param as AdAuctionParamSource).let { s ->
            org.zaldetra.yandex.impl.a(s.activity, s.bannerFormat, s.adUnit)
        }
        12 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.yandex.impl.e_2(s.activity.applicationContext, s.adUnit) }
        13 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.yandex.impl.e_2(s.activity.applicationContext, s.adUnit) }
        14 -> (param as AdAuctionParamSource).let { s ->
            org.zaldetra.vallania.impl.a(s.activity, s.bannerFormat, s.adUnit)
        }
        15 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.vallania.impl.d_2(s.activity, s.adUnit) }
        16 -> (param as AdAuctionParamSource).let { s -> org.zaldetra.vallania.impl.d_2(s.activity, s.adUnit) }
        17 -> (param as VideoFile).modifiedAtMs
        18 -> (param as String).trim()
        // Escapes every dot with a backslash, matching case-sensitively, so "a.b" becomes "a\.b".
        19 -> (param as String).replace(".", "\\.", false)
        20 -> JsonParsers.b(param)
        // A pair ("k", 3) gives "k=3", a null value gives the key alone, and a null key prints as
        // "null".
        21 -> (param as Pair<*, *>).let { (k, v) ->
            val first = k as String?
            if (v != null) "$first=$v" else first
        }
        22 -> (param as ScheduleListItem).entry.label
        // Gives two lowercase hex digits per byte: 10 gives "0a", and a negative byte such as -1
        // gives "ff".
        23 -> "%02x".format(param as Byte)
        24 -> "id=${param as String}"
        25 -> "broadcaster_user_id=${param as String}"
        // A null param still yields "id=null", because concatenation turns null into text.
        26 -> "id=" + (param as String?)
        27 -> (param as CharSequence).length
        28 -> (param as ActionCallback).value.length
        else -> {
            // The fallback records the throwable with Crashlytics and returns Unit instead of
            // rethrowing it.
            val t = param as Throwable
            FirebaseCrashlytics.getInstance().recordException(t)
            Unit
        }
    }

}
