/*
 * A Function0 whose invoke runs one of many unrelated actions, chosen by the integer kind, against
 * the object held in source. These actions include building a serial descriptor, rounding the time
 * to an interval, parsing JSON packs, opening a web page and showing a dashboard window. Others
 * assemble ad-analytics parameters, derive privacy states and restore session history. Each branch
 * casts source to the type it expects, so kind and source must be created as a matching pair; a
 * mismatch fails with ClassCastException when invoked. Branches run only for their side effect
 * return Unit, and any kind not matched earlier falls through to the last branch.
 */
package app.dispatch

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.DashWindowController
import com.dalnetix.lily.live.services.LiveRoomState
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.Appodeal
import com.appodeal.ads.adapters.bidon.BidonNetwork
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.n4_2
import com.appodeal.ads.q4_2
import com.appodeal.ads.r3_2
import com.appodeal.ads.w3_2
import com.appodeal.advertising.AdvertisingInfo
import com.google.firebase.firestore.pipeline.DocumentsSource
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.sessions.UuidGenerator
import com.renlarix.sdk.RenlaRixOmniAd
import com.otaliastudios.cameraview.CameraView

import ids.IdStrings
import logging.InternalLoggingFlag
import app.dashboard.DashboardPanel
import app.dashboard.Panel
import privacy.PrivacyStates
import providers.AppContextSource
import providers.ContextHolder
import screens.DefaultScreen
import sessions.SessionStore
import tabs.FacebookTabActions
import app.async.FacebookTabFragment
import timing.IntervalClock
import ui.CameraHolder
import ui.OverlayViewBinding

import java.util.ArrayList
import java.util.Random


import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@OptIn(InternalSerializationApi::class)
class SwitchableFunction0(val source: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Fixes kind at 17, so invoking it derives privacy states from this regulator.
     */
    constructor(regulator: com.appodeal.ads.regulator.a) : this(regulator, 17)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val serializer = source as ObjectSerializer<*>
                // A fresh OBJECT descriptor named "kotlin.Unit" is built on every call and carries
                // the serializer's annotations.
                return buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT) {
                    annotations = serializer.annotations
                }
            }
            1 -> {
                val clock = source as IntervalClock
                // Worked example: with startMillis 1000 and now 12300, (11300 mod 5000) is 1300,
                // giving 11000. Because mod is non-negative for a positive divisor, a clock start
                // after now still rounds down: start 1000 and now 800 give -200 mod 5000 = 4800,
                // so the result is -4000.
                val currentTimeMillis = System.currentTimeMillis()
                // Start of the current 5-second interval, counted from the clock's start.
                return currentTimeMillis - (currentTimeMillis - clock.startMillis).mod(5000L)
            }
            2 -> return androidx.lifecycle.y0_2.f(source as androidx.lifecycle.l1_2)
            3 -> {
                // The source lambda supplies the JSON text, and a null text skips parsing and
                // yields an empty map.
                val json = (source as () -> String?).invoke()
                var packs: Any? = null
                if (json != null) {
                    packs = try {
                        val obj = JSONObject(json)
                        // Only version 1 is accepted; a missing "v" reads as -1, so it also yields
                        // an empty map. A missing "packs" array is treated as empty, and malformed
                        // JSON is caught below.
                        if (obj.optInt("v", -1) != 1) {
                            emptyMap<Any, Any>()
                        } else {
                            val array = obj.optJSONArray("packs")
                            com.bumptech.glide.e_2.D(array ?: JSONArray())
                        }
                    } catch (e: JSONException) {
                        emptyMap<Any, Any>()
                    }
                }
                return packs ?: emptyMap<Any, Any>()
            }
            4 -> {
                val context: Context = ((source as FacebookTabActions).fragment as FacebookTabFragment).requireContext()
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com"))
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.facebook_tab_no_app, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            5 -> {
                // A null controller makes this call do nothing.
                val controller = source as DashWindowController?
                if (controller != null) {
                    val refreshTask = controller.refreshTask
                    val handler = controller.handler
                    val pages = controller.pages
                    val rootView = controller.rootView
                    // The pending flag is cleared before the visibility check, so the request is
                    // used up even when the view is detached or already visible.
                    if (controller.showPending) {
                        controller.showPending = false
                        if (rootView.isAttachedToWindow && rootView.visibility != View.VISIBLE) {
                            rootView.visibility = View.VISIBLE
                            // The most recent page is reused. Only when there is none is a new
                            // DashboardPanel created and added to pages, so later calls find it.
                            var screen = pages.lastOrNull()
                            if (screen == null) {
                                screen = DashboardPanel(controller.pageRouter)
                                pages.add(screen)
                            }
                            controller.attachPage(screen, false)
                            // Removing before posting keeps at most one copy of the refresh task
                            // queued on the handler.
                            handler.removeCallbacks(refreshTask)
                            handler.post(refreshTask)
                        }
                    }
                }
                return Unit
            }
            6 -> {
                ((source as CameraHolder).cameraView as CameraView).f()
                return Unit
            }
            7 -> {
                val panel = source as Panel
                // Collapses the panel only when it is expanded; a collapsed panel is left
                // untouched.
                if (panel.isExpanded()) {
                    panel.setExpanded(false)
                }
                return Unit
            }
            8 -> return OverlayViewBinding.inflate(LayoutInflater.from((source as LiveRoomState).context))
            9 -> {
                (source as () -> Any?).invoke()
                return Unit
            }
            10 -> return BidonNetwork.a(source as AdNetworkInitializationListener)
            11 -> return com.appodeal.ads.context.b_2(source as AppContextSource)
            12 -> {
                val context = com.appodeal.ads.context.g_2.b.a.b
                // Without a context or package info, the name and version fall back to null and
                // the code falls back to 0, later sent as the text "null" and 0.
                val packageInfo = if (context != null) com.appodeal.ads.utils.app.a.g.getPackageInfo(context) else null
                val (packageName, versionName, versionCode) = if (packageInfo != null) {
                    Triple(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode)
                } else {
                    Triple(null, null, 0)
                }
                val session = com.appodeal.ads.utils.session.k_2.b.a.b()
                // The real advertising id is used only when the sensitive-id check returns true;
                // otherwise the suppressed profile id is sent.
                val ifa = if (android.support.v4.media.session.b_2.h(com.appodeal.ads.privacy.i_2.SENSITIVE_ID, false)) {
                    n4_2.g.id
                } else {
                    AdvertisingInfo.SuppressedAdvertisingProfile.id
                }
                // With no session, every time and count field is 0 and the string field is the
                // literal text "null".
                return GeneralParams(
                    ifa,
                    session?.b?.a_4 ?: 0L,
                    session?.b?.b ?: "null",
                    if (session != null) session.b.f + session.a() else 0L,
                    session?.b?.d ?: 0L,
                    if (session != null) session.a.c + session.a() else 0L,
                    session?.d() ?: 0L,
                    packageName ?: "null",
                    versionName ?: "null",
                    versionCode,
                    Appodeal.getSegmentId()
                )
            }
            13 -> {
                val nativeAd = source as com.appodeal.ads.nativead.a
                return q4_2(nativeAd, nativeAd.b, nativeAd.d, nativeAd.e, nativeAd.f)
            }
            14 -> {
                (source as com.appodeal.ads.b1_2).invoke()
                return Unit
            }
            15 -> {
                val container = source as com.appodeal.ads.nativead.d_2
                // Builds a full-size overlay with equal margins on all sides and adds it to the
                // container before returning it. Both its pressed and default states show the same
                // transparent drawable at alpha 100.
                val view: View = RelativeLayout(container.context)
                val params: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                val margin = com.appodeal.ads.nativead.e_2.a
                params.setMargins(margin, margin, margin, margin)
                view.layoutParams = params
                val stateListDrawable = StateListDrawable()
                stateListDrawable.alpha = 100
                stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(0))
                stateListDrawable.addState(IntArray(0), ColorDrawable(0))
                view.background = stateListDrawable
                container.addView(view)
                return view
            }
            16 -> {
                val locationSource = source as w3_2
                return locationSource.h.getLocation(locationSource.a_4, true)
            }
            17 -> {
                val regulator = source as com.appodeal.ads.regulator.a
                val coppa = r3_2.h()
                val nonPersonalized = r3_2.e
                val tcfData = regulator.b()
                val gdprNoConsent = tcfData.a_4 && !tcfData.b
                val gdprNoPreciseLocation = tcfData.a_4 && !tcfData.c
                val ccpaOptOut = tcfData.d
                // Each privacy flag is added only when its own condition holds. Both GDPR flags
                // also require the same first tcfData field, so they appear together only when the
                // other fields say no consent and no precise location.
                val flags = buildSet {
                    if (coppa) {
                        add(com.appodeal.ads.privacy.f_2.COPPA)
                    }
                    if (nonPersonalized) {
                        add(com.appodeal.ads.privacy.f_2.NON_PERSONALIZED)
                    }
                    if (gdprNoConsent) {
                        add(com.appodeal.ads.privacy.f_2.GDPR_NO_CONSENT)
                    }
                    if (gdprNoPreciseLocation) {
                        add(com.appodeal.ads.privacy.f_2.GDPR_NO_PRECISE_LOCATION)
                    }
                    if (ccpaOptOut) {
                        add(com.appodeal.ads.privacy.f_2.CCPA_OPT_OUT)
                    }
                }
                return PrivacyStates.fromFlags(flags)
            }
            18 -> return com.appodeal.ads.regulator.shared.b_2(source as com.appodeal.ads.regulator.shared.c_2, 0)
            19 -> {
                val storage = (source as com.appodeal.ads.segments.d_2).a
                val storedValue = storage.i()
                // A stored value of -1 means none has been saved yet.
                if (storedValue != -1) {
                    return storedValue
                }
                // No segment value stored yet: pick one in 1..100 and keep it.
                val value = Random().nextInt(100) + 1
                // Saving the drawn value makes later calls return this same number instead of
                // drawing a new one.
                storage.b(value)
                return value
            }
            20 -> return CoroutineScope(
                ((source as com.appodeal.ads.storage.m_2).a_4.value as kotlinx.coroutines.c_2)
                    .plus(CoroutineName("AdpKeyValueStorage"))
            )
            21 -> {
                val interactor = source as com.appodeal.ads.utils.session.j_2
                val storeHolder = interactor.e
                val maxSessions = ((interactor.a_4.g as StateFlow<*>).value as Number).toInt()
                val storage = (storeHolder.store as SessionStore).storage as com.appodeal.ads.storage.d_2
                val sessionStart = storage.h()
                // With no saved start time, the current time is recorded as the start and the
                // counters begin at zero.
                val savedInfo = if (sessionStart != null) {
                    val startMillis = sessionStart.toLong()
                    val sessionCount = storage.c()
                    val appUptime = storage.d()
                    val appUptimeMonotonic = storage.b()
                    com.appodeal.ads.utils.session.a(appUptime, appUptimeMonotonic, startMillis, sessionCount)
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    storage.b(currentTimeMillis)
                    com.appodeal.ads.utils.session.a(0L, 0L, currentTimeMillis, 0)
                }
                // The info used from here on is a copy whose first property is one higher than the
                // saved one.
                val info = savedInfo.copy(savedInfo.a_4 + 1)
                logInternal("SessionsInteractor", "Initial $info")
                val currentSessions = storage.g()?.let { listOf(it) } ?: emptyList()
                // Any failure reading or parsing the stored list is caught, and the stored part is
                // then treated as empty rather than failing the call.
                val storedSessions = runCatching {
                    val retrieved = JSONArray(storage.e()).asList<JSONObject>().mapNotNull { SessionStore.parseSession(it) }
                    logInternal("SessionStorageInteractor", "Sessions list retrieved: $retrieved")
                    retrieved
                }.getOrNull()
                // The current session comes first, and the list is cut to maxSessions entries. For
                // example, a limit of 3 with one current and five stored sessions keeps the
                // current one plus the first two stored.
                val sessions = (currentSessions + (storedSessions ?: emptyList())).take(maxSessions)
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // The wall-clock time and elapsedRealtime are each read once, so the new session's
                // start and last-update fields share the same values.
                val newSession = com.appodeal.ads.utils.session.c_2(
                    info.a_4, IdStrings.create("toString(...)"),
                    currentTimeMillis, elapsedRealtime, 0L, 0L, currentTimeMillis, elapsedRealtime, 0L
                )
                val sessionsData = com.appodeal.ads.utils.session.d_2(info, newSession, sessions)
                // The save runs on an IO coroutine without being awaited. The returned flow
                // already holds the new data even before it has been written.
                CoroutineScope(Dispatchers.IO + CoroutineName("ApdSessionsInteractor")).launch {
                    storeHolder.save(sessionsData)
                }
                return MutableStateFlow(sessionsData)
            }
            22 -> {
                val paths = (source as DocumentsSource).c
                // Paths are turned into canonical strings, and the final HashSet drops any
                // duplicates.
                val list = ArrayList<String>(paths.size)
                for (path in paths) {
                    list.add(path.canonicalString())
                }
                return list.toHashSet()
            }
            23 -> {
                (source as ConfigUpdateListenerRegistration).remove()
                return Unit
            }
            24 -> return (source as UuidGenerator).next().toString()
            25 -> return RenlaRixOmniAd.f(source as RenlaRixOmniAd)
            // "power" is the system service name for PowerManager, read from the held context.
            26 -> return ((source as ContextHolder).context as Context).getSystemService("power") as PowerManager
            27 -> {
                val loggingFlag = source as InternalLoggingFlag
                var value: String? = null
                // The property is read through reflection. If that fails, the flag is set from a
                // null value, which parseBoolean turns into false.
                val property: String = try {
                    Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.internal_logging") as String
                } catch (e: Exception) {
                    loggingFlag.enabled = java.lang.Boolean.parseBoolean(value)
                    return Unit
                }
                try {
                    // An empty property leaves the value null, so the flag ends up false; only the
                    // text "true", in any letter case, enables it.
                    if (!TextUtils.isEmpty(property)) {
                        value = property
                    }
                } catch (e: Exception) {
                    value = property
                }
                loggingFlag.enabled = java.lang.Boolean.parseBoolean(value)
                return Unit
            }
            28 -> return (source as com.moloco.sdk.internal.e_2).a.getVerifyBannerVisible()
            else -> {
                val data = (source as com.moloco.sdk.internal.ilrd.k_2).b
                // A present id is returned as is; otherwise a new id string is created on each
                // call.
                val id = data?.a_4
                if (id != null) {
                    return id
                }
                return IdStrings.create("toString(...)")
            }
        }
    }
}
