/*
 * Implements many small callbacks as one function object: type selects a branch, and each branch
 * casts the captured listener and the argument p1 to that branch's own types. Most branches fill a
 * JsonObjectBuilder with fields from a captured info object and return Unit; branches 0, 1, 11 and
 * the fallback return a computed value instead. The enabled flag means something different per
 * branch: a landscape/portrait choice, a value passed on to r3_2.d or b_2.i, or whether a space
 * becomes '+'.
 */
package app.effects

import android.os.Build
import android.support.v4.media.session.b_2
import ads.ShortsEditSpec
import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import app.live.jobs.LiveQualityPlan
import app.live.jobs.QualityMode
import app.live.jobs.QualityPlanner
import app.url.UrlEncoding
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.networking.binders.d_2
import com.appodeal.ads.networking.binders.e_2
import com.appodeal.ads.networking.binders.i_2
import com.appodeal.ads.networking.binders.p_2
import com.appodeal.ads.privacy.c_2
import com.appodeal.ads.r3_2
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc

/**
 * Shared callback whose behaviour is selected by [type]; [listener] is the captured value
 * and [enabled] the captured flag of the selected branch.
 */
class PayloadWriter(

    val listener: Any?,
    val enabled: Boolean,
    val type: Int
) : (Any?) -> Any? {

    constructor(enabled: Boolean, listener: Any?, type: Int) : this(listener, enabled, type)

    /**
     * A listener or argument of the wrong type for the chosen branch makes its cast throw
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? = when (type) {

        0 -> (p1 as ComponentInstance).let { inst ->
            val placement = listener as ComponentPlacement
            // enabled picks which placement slot is replaced; a new instance is returned and the
            // other slot keeps its value.
            if (enabled) inst.copy(landscape = placement) else inst.copy(portrait = placement)
        }

        // The shorts editor's zoom switch: shortsedit.ZoomToggle.
        1 -> shortsedit.ZoomToggle(enabled, listener as ShortsEditorActivity).invoke(p1 as ShortsEditSpec)

        2 -> {
            val userInfo = listener as p_2
            val builder = p1 as JsonObjectBuilder
            // User id, user agent and local time go through r3_2.d with the flag; locale, consent
            // report, token and timezone are written directly.
            r3_2.d(builder, c_2.USER_ID, userInfo.a_4, enabled)
            builder.hasValue("locale", userInfo.b)
            builder.hasObject("consent_report", userInfo.c)
            builder.hasObject("token", userInfo.d)
            r3_2.d(builder, c_2.USER_AGENT, userInfo.e, enabled)
            builder.hasValue("timezone", userInfo.f)
            r3_2.d(builder, c_2.LOCAL_TIME, userInfo.g, enabled)
            Unit
        }

        3 -> {
            val it = listener as ServiceData.AppsFlyer
            val obj = p1 as JsonObjectBuilder
            // Both attribution fields are written together, and only when the check on the
            // "appsflyer" key with the flag passes; branch 4 does the same with "adjust".
            if (b_2.i("appsflyer", enabled)) {
                r3_2.e(obj, it.attributionId, it.conversionData)
            }
            Unit
        }

        4 -> {
            val it = listener as ServiceData.Adjust
            val obj = p1 as JsonObjectBuilder
            if (b_2.i("adjust", enabled)) {
                r3_2.e(obj, it.attributionId, it.conversionData)
            }
            Unit
        }

        5 -> {
            val it = listener as ServiceData.FacebookAnalytics
            val obj = p1 as JsonObjectBuilder
            val userId: String? = it.userId
            // Only user_id is gated by the check; app_id is written in every case.
            if (b_2.i("user_id", enabled)) {
                obj.hasValue("user_id", userId)
            }
            obj.hasValue("app_id", it.appId)
            Unit
        }

        6 -> {
            val it = listener as ServiceData.Firebase
            val obj = p1 as JsonObjectBuilder
            val appInstanceId: String? = it.appInstanceId
            // Each field has its own gate, so one can be written without the other.
            if (b_2.i("app_instance_id", enabled)) {
                obj.hasValue("app_instance_id", appInstanceId)
            }
            val keywords: String? = it.keywordsAsString
            if (b_2.i("keywords", enabled)) {
                obj.hasValue("keywords", keywords)
            }
            Unit
        }

        7 -> {
            val appInfo = listener as e_2
            val builder = p1 as JsonObjectBuilder
            builder.hasValue("app_key", appInfo.a_4)
            builder.hasValue("sdk", appInfo.b)
            builder.hasValue("os", "Android")
            // The release string is read once and written under three keys: os_version, osv and
            // android.
            val android = Build.VERSION.RELEASE
            builder.hasValue("os_version", android)
            builder.hasValue("osv", android)
            builder.hasValue("platform", appInfo.c)
            builder.hasValue("android", android)
            builder.hasValue("android_level", appInfo.d)
            builder.hasValue("package", appInfo.e)
            builder.hasValue("package_version", appInfo.f)
            builder.hasValue("version_code", appInfo.g)
            builder.hasValue("install_time", appInfo.h)
            builder.hasValue("installer", appInfo.i)
            builder.hasValue("framework", appInfo.j)
            builder.hasValue("framework_version", appInfo.k)
            builder.hasValue("plugins_version", appInfo.l)
            // Fields routed through r3_2.d get the flag passed along; the rest, including the
            // literal os value, are written without it.
            r3_2.d(builder, c_2.PXRATIO, appInfo.m, enabled)
            builder.hasValue("device_type", appInfo.n)
            builder.hasValue("http_allowed", appInfo.o)
            builder.hasValue("manufacturer", appInfo.p)
            r3_2.d(builder, c_2.MODEL, appInfo.q, enabled)
            builder.hasValue("rooted", appInfo.r)
            r3_2.d(builder, c_2.WEBVIEW_VERSION, appInfo.s, enabled)
            builder.hasValue("width", appInfo.t)
            builder.hasValue("height", appInfo.u)
            r3_2.d(builder, c_2.CRR, appInfo.v, enabled)
            r3_2.d(builder, c_2.BATTERY, appInfo.w, enabled)
            r3_2.d(builder, c_2.STORAGE_SIZE, appInfo.x, enabled)
            r3_2.d(builder, c_2.STORAGE_FREE, appInfo.y, enabled)
            r3_2.d(builder, c_2.STORAGE_USED, appInfo.z, enabled)
            r3_2.d(builder, c_2.RAM_SIZE, appInfo.A, enabled)
            r3_2.d(builder, c_2.RAM_FREE, appInfo.B, enabled)
            r3_2.d(builder, c_2.RAM_USED, appInfo.C, enabled)
            r3_2.d(builder, c_2.CPU_USAGE, appInfo.D, enabled)
            builder.hasValue("coppa", appInfo.E)
            builder.hasValue("test", appInfo.F)
            builder.hasObject("ext", appInfo.G)
            Unit
        }

        8 -> {
            val advertisingInfo = listener as d_2
            val builder = p1 as JsonObjectBuilder
            r3_2.d(builder, c_2.IFA, advertisingInfo.a_4, enabled)
            r3_2.d(builder, c_2.ADVERTISING_TRACKING, advertisingInfo.b, enabled)
            // adidg is the only field in this branch written without the flag.
            builder.hasValue("adidg", advertisingInfo.c)
            r3_2.d(builder, c_2.APP_SET_ID, advertisingInfo.d, enabled)
            r3_2.d(builder, c_2.APP_SET_ID_SCOPE, advertisingInfo.e, enabled)
            Unit
        }

        9 -> {
            val geoInfo = listener as i_2
            val builder = p1 as JsonObjectBuilder
            // All three location fields go through r3_2.d, so the flag reaches each of them.
            r3_2.d(builder, c_2.LT, geoInfo.a, enabled)
            r3_2.d(builder, c_2.LAT, geoInfo.b, enabled)
            r3_2.d(builder, c_2.LON, geoInfo.c, enabled)
            Unit
        }

        10 -> {
            // Encodes one byte per call onto the captured StringBuilder, with the caller supplying
            // the bytes in order; bytes in either safe set are appended as the character with the
            // same code.
            val byte = p1 as Byte
            val builder = listener as StringBuilder
            if (UrlEncoding.safeBytes.contains(byte) || UrlEncoding.extraSafeBytes.contains(byte)) {
                builder.append(byte.toInt().toChar())
            } else {
                // a space may be written as '+' instead of being percent-encoded
                if (enabled && byte == 32.toByte()) {
                    builder.append('+')
                } else {
                    // Every other byte, including a space when enabled is false, is written
                    // through UrlEncoding.percentEncode.
                    builder.append(UrlEncoding.percentEncode(byte))
                }
            }
            Unit
        }

        11 -> {
            val current = listener as LiveQualityPlan
            val mode = p1 as QualityMode
            // The mode is swapped into a copy of the current setting, leaving current untouched,
            // and the plan is rebuilt from that copy with the current resolution and the flag, so
            // a mode change keeps the resolution.
            val candidate = current.setting.copy(mode = mode)
            QualityPlanner.buildPlan(candidate, current.resolution, enabled)
        }

        else -> Uc.a(enabled, listener as Uc, p1 as InMobiNative)
    }
}
