/*
 * Wraps one string `value` and an integer `kind`, and serves it through several callback and
 * supplier interfaces. Most overrides just hand `value` to a static helper or to the object passed
 * in. `kind` matters only in `getGradientError` and `m`. The two-argument constructor taking a
 * `w_2` fixes `kind` at 5.
 */
package ads.mediation

import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.facebook.internal.q_2
import com.vallania.sdk.base.network.a1_2
import com.vallania.sdk.base.network.d1_2
import com.vallania.sdk.okhttp3.i0_2
import consent.ConsentInfo
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.e1_2
import io.sentry.m4_2
import io.sentry.protocol.w_2
import io.sentry.util.j_2
import io.sentry.util.u_2
import logging.Logger2
import metrics.BitrateLogger
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import androidx.preference.Preference.SummaryProvider
import suppliers.LazyLogSupplier

class PreferenceValueProvider : com.vallania.sdk.flow.components.video.template.hybrid.f_2, q_2, a1_2, j_2,
    m4_2, DeviceInfo.Listener, LazyLogSupplier, SummaryProvider<Preference> {

    @JvmField
    val kind: Int

    @JvmField
    val value: String

    /**
     * Only `value` is taken from the arguments; `kind` is always 5 here.
     */
    constructor(w: w_2, value: String) {
        kind = 5
        this.value = value
    }

    constructor(value: String, kind: Int) {
        this.kind = kind
        this.value = value
    }


    /**
     * Returns the static `d1_2.b` result for the stored value and the given argument.
     */
    override fun a(p0: i0_2?): Any? = d1_2.b(value, p0)


    /**
     * Casting fails for any preference that is not an EditTextPreference. Text that is null, empty
     * or only whitespace, such as "  ", falls back to `value`.
     */
    override fun provideSummary(p0: Preference): CharSequence {
        return (p0 as EditTextPreference).text.let {
            if (it.isNullOrBlank()) value else it
        }
    }


    /**
     * Does nothing when the flag is false. Otherwise it parses `value` and logs only when both
     * `message` and `details` are non-null. Any Exception from parsing or logging is discarded,
     * but Errors still propagate.
     */
    override fun d(p0: Boolean) {
        if (p0) {
            try {
                value.let {
                    val p_info = ConsentInfo(it)
                    if (p_info.message != null && p_info.details != null) {
                        Logger2.log(p_info.key, p_info.toString())
                    }
                }
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Passes the stored value to `x` on the given object.
     */
    override fun g(p0: e1_2) {
        val w = ActivityLifecycleIntegration.w
        p0.x(value)
    }


    /**
     * Kind 7 yields the "type" message and the literal "$type" key. Any other kind yields the
     * "direction" pair. `value` is passed both first and last.
     */
    override fun getGradientError(): Any? {
        val message = when (kind) {
            7 -> "Incorrect gradient type parameter - " to "\$type"
            else -> "Incorrect gradient direction parameter - " to "\$direction"
        }
        return BitrateLogger.invalidParameter(value, message.second, message.first, value)
    }


    /**
     * Kind 3 returns `value` untouched. Every other kind returns it with all dashes removed, for
     * example "ab-cd-ef" becomes "abcdef".
     */
    override fun m(): Any {
        return when (kind) {
            3 -> {
                value
            }

            else -> {
                val charset = u_2.a
                // The short all-zero form stands for the all-zero UUID; dashes are stripped either way.
                (if (value == "0000-0000") "00000000-0000-0000-0000-000000000000" else value).replace("-", "")
            }
        }
    }


    /**
     * Passes the stored value to the static `HyBid.c` once device info has loaded.
     */
    override fun onInfoLoaded() = HyBid.c(value)


    /**
     * Returns the static `g_2.a` result for the stored value.
     */
    override fun get(): String = com.vallania.sdk.flow.components.video.template.hybrid.g_2.a(value)
}
