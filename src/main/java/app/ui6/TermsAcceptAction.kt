/*
 * Carries out one of two actions for the terms screen, chosen by mode. Mode 0 records acceptance,
 * logs an analytics event and moves on. The next screen is home if both camera and microphone
 * permissions are already granted, and the permission screen otherwise. Any other mode builds a
 * native ad loader for the screen's ad area and returns it. The loader is returned to the caller
 * instead of Unit.
 */
package app.ui6

import android.Manifest
import android.content.Intent
import app.ads4.NativeAdLoader2
import analytics.Analytics
import com.dalnetix.lily.live.activities.BroadcastPermissionActivity
import com.dalnetix.lily.live.activities.TermAndConditionActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.appodeal.ads.nativead.NativeAdView
import databinding.ActivityTermConditionBinding
import androidx.core.content.PermissionChecker

class TermsAcceptAction(
    val host: TermAndConditionActivity,
    val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> { // SETUP_USER
                val sp = host.sharedPreferencesImp
                PrefsHelper.putBoolean(sp.prefs, "SETUP_USER", true)
                Analytics.logEvent(host, "terms_accepted")

                // A result of 0 is PERMISSION_GRANTED. Both permissions must be granted to skip
                // the permission screen.
                val hasPermissions =
                    PermissionChecker.checkSelfPermission(host, Manifest.permission.CAMERA) == 0 &&
                            PermissionChecker.checkSelfPermission(host, Manifest.permission.RECORD_AUDIO) == 0

                val next = if (hasPermissions) {
                    Intent(host, HomeActivity::class.java)
                } else {
                    Intent(host, BroadcastPermissionActivity::class.java)
                }
                host.startActivity(next)
                // Finishing the activity removes the terms screen from the back stack, so Back
                // from the next screen does not return to it.
                host.finish()
                return Unit
            }

            else -> { // ou autre: charger la pub native
                // requireBinding must already hold the terms binding, which means the screen has
                // been inflated before this branch runs.
                val binding = (host.requireBinding() as ActivityTermConditionBinding)
                val adHost = binding.layoutAd
                val adView = binding.nativeAdLayout.root as NativeAdView
                return NativeAdLoader2(
                    adHost,
                    adView,
                    "native_terms",
                    null
                )
            }
        }
    }
}
