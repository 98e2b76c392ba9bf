/*
 * Returns one value picked by an integer kind, so one class can serve as many different
 * no-argument functions. Kinds 0 to 5 yield fixed strings, and four kinds build OkHttpClient
 * instances, each from its own builder settings. Other kinds create an executor, a shared flow or
 * a Mediation record, and the rest delegate to static calls or return Unit. Each invoke runs the
 * chosen branch again, so the object-building kinds return a fresh instance on every call.
 */
package app.mraid

import ads.NamedThreadFactory
import channel.OverflowStrategy
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.applovin.impl.adview.v_2
import com.chartboost.sdk.Mediation
import com.facebook.internal.p0
import config.ConfigHolder
import flow.SharedFlows
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.internal.Util
import org.zaldetra.sdk.BidonSdk
import org.zaldetra.sdk.adapter.impl.AdEventFlowImpl
import org.zaldetra.sdk.ads.banner.BannerManager
import org.zaldetra.sdk.ads.banner.BannerView

/**
 * Produces one of several fixed values, chosen by [kind].
 */
class InitValueSupplier(
    val kind: Int,
) : () -> Any? {

    /**
     * Kinds outside 0 to 28, negatives included, fall through to the else branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "mraid.resize is not supported"
            1 -> "data is null or empty"
            2 -> "data must be base64 encoded json"
            3 -> {
                // The value read here is discarded; only the access itself happens before the
                // string is returned.
                p0.c
                "onPageFinished"
            }
            4 -> {
                p0.c
                "onRenderProcessGone"
            }
            5 -> {
                p0.c
                "onPageStarted"
            }
            6 -> {
                VideoEditSimpleActivity.itemSet
                Unit
            }
            7 -> {
                // Kinds 7, 9, 13 and 14 differ only in which builder calls they make and the
                // numbers passed to them; here that is 3 and 4 seconds, plus a flag set to false.
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                builder.b(3L, unit)
                builder.w = Util.b(4L, unit)
                builder.f = false
                OkHttpClient(builder)
            }
            8 -> Unit
            9 -> {
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                builder.b(10L, unit)
                builder.d(10L, unit)
                builder.e(10L, unit)
                OkHttpClient(builder)
            }
            // A new single-thread executor is created on each call, so whoever receives it owns
            // shutting it down.
            10 -> Executors.newSingleThreadExecutor(NamedThreadFactory(2))
            11 -> ConfigHolder.value
            12 -> android.support.v4.media.session.b_2.b("io.ktor.client.plugins.SaveBody")
            13 -> {
                val builder = OkHttpClient.Builder()
                builder.b(15L, TimeUnit.SECONDS)
                builder.d(0L, TimeUnit.MILLISECONDS)
                OkHttpClient(builder)
            }
            14 -> {
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                builder.b(15L, unit)
                builder.d(60L, unit)
                OkHttpClient(builder)
            }
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> org.zaldetra.amazon.d_2()
            19 -> {
                org.zaldetra.chartboost.ext.b_2.a_4
                Mediation("Bidon", "0.13.0", "9.10.2.0")
            }
            20 -> v_2.s()
            21 -> SharedFlows.create(0, 10, OverflowStrategy.DROP_OLDEST)
            22 -> org.zaldetra.ironsource.impl.x_2()
            23 -> BidonSdk.a()
            24 -> AdEventFlowImpl.a()
            25 -> BannerManager.e()
            26 -> BannerManager.c()
            27 -> BannerView.h()
            28 -> BannerView.b()
            else -> BannerView.a()
        }
    }
}
