/*
 * Maps an integer id to a value on each call, so one class can stand in for many providers that
 * take no arguments. Most branches build a new object every time. Others return shared instances
 * or read debug settings, the clock or the device build at call time. Any id outside 0 to 28
 * returns Unit rather than null.
 */
package com.appodeal.ads.services

import app.dispatch.f1_2
import android.os.Build
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.initializing.InitializingHolder
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.storage.CampaignStorage
import com.appodeal.ads.storage.CampaignStorageImpl
import com.appodeal.ads.targeting.TargetingParams2
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.debug.DebugKey
import com.appodeal.ads.utils.debug.DebugSettings
import com.appodeal.ads.utils.session.SessionTrackerHolder
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.cache.CacheEntry
import com.appodeal.consent.cache.ConsentSource
import com.google.firebase.sessions.ProcessData
import com.moloco.sdk.internal.ortb.model.HorizontalAlignment
import com.moloco.sdk.internal.ortb.model.VerticalAlignment
import i60.f0_2
import io.sentry.w4_2
import kotlinx.coroutines.CoroutineName
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Group of provider lambdas; [id] selects which value [invoke] produces.
 */
class ServiceFactory(val id: Int) : () -> Any? {

    /**
     * Nothing is cached, so calling the same instance twice runs its branch twice. Ids 0, 3 and 19
     * give a new validator, a new storage and a fresh timestamp each time.
     */
    override fun invoke(): Any? = when (id) {
        0 -> InAppPurchaseValidator()
        1 -> ServiceInfo("sentry_analytics", "8.44.1", "0", w4_2.f())
        2 -> f0_2.G("shared_prefs")
        3 -> CampaignStorageImpl()
        4 -> TargetingParams2(
            InitializingHolder.instance,
            f0_2.b(f0_2.e() + n60.m_2.a + CoroutineName("ApdTargetingParams"))
        )
        5 -> CampaignStorage.instance
        6 -> SessionTrackerHolder.instance
        // Branches 7 to 11 follow one pattern: a missing or empty setting gives null, and any
        // other text is converted. toBoolean gives true only for "true" in any letter case, so
        // "yes" gives false.
        7 -> DebugSettings.read(DebugKey.REPORT)?.takeIf { it.isNotEmpty() }?.toBoolean()
        8 -> DebugSettings.read(DebugKey.TEST_MODE)?.takeIf { it.isNotEmpty() }?.toBoolean()
        9 -> DebugSettings.read(DebugKey.TEST_ACTIVITY)?.takeIf { it.isNotEmpty() }?.toBoolean()
        10 -> DebugSettings.read(DebugKey.HOST_URL)?.takeIf { it.isNotEmpty() }?.trim()
        // valueOf needs an exact constant name, so text that matches no LogLevel constant throws
        // IllegalArgumentException instead of giving null.
        11 -> DebugSettings.read(DebugKey.LOG_LEVEL)?.takeIf { it.isNotEmpty() }?.let { Log.LogLevel.valueOf(it) }
        // Ids 12 and 13 return the same AppEvent.MemoryWarning value.
        12 -> AppEvent.MemoryWarning
        13 -> AppEvent.MemoryWarning
        14 -> ConsentManager.getPrimary()
        15 -> ConsentManager.getSecondary()
        16 -> arrayOf<CacheEntry<*>>(
            ConsentSource.IAB_TCF_V1_1,
            ConsentSource.IAB_TCF_V2_2,
            ConsentSource.IAB_US_PRIVACY,
            ConsentSource.IAB_GPP,
            ConsentSource.GOOGLE_PRIVACY,
            ConsentSource.APD_PRIVACY_V1,
            ConsentSource.APD_PRIVACY_V2,
        )
        // Emulator detection
        17 -> if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and above the result is true if the fingerprint contains "generic" or
            // "emulator", or if the hardware contains "ranchu". For example, hardware "ranchu" on
            // API 33 gives true. Below API 31 only the device prefix counts, so that hardware on
            // API 30 gives true only if Build.DEVICE starts with "generic".
            Build.FINGERPRINT.contains("generic") ||
                Build.FINGERPRINT.contains("emulator") ||
                Build.HARDWARE.contains("ranchu")
        } else {
            Build.DEVICE.startsWith("generic")
        }
        18 -> MapSerializer(String.serializer(), ProcessData.serializer())
        19 -> System.currentTimeMillis()
        20 -> com.moloco.sdk.acm.http.f_2(
            com.moloco.sdk.acm.http.a.httpClient,
            com.moloco.sdk.acm.http.a.apiUrl
        )
        21 -> g30.h_2.a(com.google.firebase.sessions.b_2(1))
        22 -> {
            val value = com.moloco.sdk.internal.j_2.c
            // The one object built here fills both of the first two constructor slots.
            val first = com.moloco.sdk.internal.ortb.model.h_2(value)
            com.moloco.sdk.internal.ortb.model.g1_2(
                first,
                first,
                com.moloco.sdk.internal.ortb.model.b_2(value),
                com.moloco.sdk.internal.ortb.model.e1_2(value),
                com.moloco.sdk.internal.ortb.model.q_2()
            )
        }
        23 -> com.moloco.sdk.internal.k_2(com.moloco.sdk.service_locator.j_2.b())
        24 -> com.moloco.sdk.internal.ortb.d_2(com.moloco.sdk.internal.s_2.a.value)
        // Passes the enum's class name, its values, a matching array of names and an array of null
        // annotations. The name and annotation arrays have three slots here and five in the next
        // branch, one slot per name.
        25 -> f1_2.e(
            "com.moloco.sdk.internal.ortb.model.VerticalAlignment",
            VerticalAlignment.values(),
            arrayOf("top", "center", "bottom"),
            arrayOf<Array<Annotation>?>(null, null, null)
        )
        26 -> f1_2.e(
            "com.moloco.sdk.internal.ortb.model.HorizontalAlignment",
            HorizontalAlignment.values(),
            arrayOf("start", "center", "end", "left", "right"),
            arrayOf<Array<Annotation>?>(null, null, null, null, null)
        )
        27 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2(
            com.moloco.sdk.internal.q_2(2),
            null,
            null
        )
        // The first argument is a ServiceFactory with id 29, which has no branch of its own, so
        // invoking it gives Unit.
        28 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2(
            ServiceFactory(29),
            com.moloco.sdk.internal.q_2(0),
            com.moloco.sdk.internal.q_2(1)
        )
        else -> Unit
    }
}
