/*
 * Reads the stored live total and, when invoked, writes the VIP flag, a has-gone-live flag and a
 * live-count bucket as Firebase Analytics user properties.
 */
package app.net

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

internal class UserPropsUpdater(
    private val context: Context,
    private val isVip: Boolean,
    private val liveTime: Long,
) : () -> Unit {

    override fun invoke() {
        val prefs = context.applicationContext
            .getSharedPreferences("analytics_user_props", Context.MODE_PRIVATE)
        val liveCount = prefs.getInt("live_total", 0)
        FirebaseAnalytics.getInstance(context.applicationContext).apply {
            setUserProperty("is_vip", isVip.toString())
            // A positive liveTime counts as having gone live even while the stored total is still
            // 0.
            setUserProperty("has_gone_live", (liveCount > 0 || liveTime > 0).toString())
            // Skipped only when the stored total is 0 but liveTime is positive; for example,
            // liveCount 3 gives "2-5", while liveCount 0 with liveTime 120 writes no bucket.
            if (liveCount > 0 || liveTime <= 0) {
                // 分桶：0 / 1 / 2-5 / 6+
                setUserProperty("live_count_bucket", when {
                    liveCount <= 0 -> "0"
                    liveCount == 1 -> "1"
                    liveCount <= 5 -> "2-5"
                    else -> "6+"
                })
            }
        }
    }
}
