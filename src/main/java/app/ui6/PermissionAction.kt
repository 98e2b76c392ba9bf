package app.ui6

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads4.NativeAdLoader2
import app.binding.ActivityRequestPermissionBinding
import com.dalnetix.lily.live.activities.BroadcastPermissionActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.appodeal.ads.nativead.NativeAdView
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Actions bound to a [BroadcastPermissionActivity].
 *
 * - `0` handles the allow button: opens the home screen once camera and microphone are granted,
 *   opens the app's system settings when either is blocked, and otherwise requests the
 *   permissions that are still missing.
 * - any other kind creates the [NativeAdLoader2] for the `native_broadcast_permission` placement
 *   over the binding's ad views.
 */
class PermissionAction(
    private val activity: BroadcastPermissionActivity,
    private val kind: Int,
) : () -> Any? {
    /**
     * The result type is Any? because the allow branch yields Unit while the other kind yields the
     * new loader, so callers must cast by kind.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val host = activity
            val state = host.permissionStatus()
            val mic = state.mic
            val camera = state.camera
            // Both must be GRANTED to continue; a single grant falls through to the blocked or
            // request branches.
            if (camera == PermState.GRANTED && mic == PermState.GRANTED) {
                Analytics.logEvent(host, "permission_granted", "type" to "camera_audio")
                host.startActivity(Intent(host, HomeActivity::class.java))
                host.finish()
            } else if (camera == PermState.BLOCKED || mic == PermState.BLOCKED) {
                // Blocked permanently: only the system settings screen can grant it now.
                try {
                    // The package URI scopes the settings screen to this app; without it the
                    // details action has no target.
                    host.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.packageName, null)))
                } catch (e: ActivityNotFoundException) {
                    // A device without a settings details screen is recorded rather than crashing
                    // the tap; the user stays on this screen.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                // The optional permission is requested alongside the required ones when present;
                // only those not yet granted are asked for, so an all-granted list is never sent.
                val needed = (host.requiredPermissions + listOfNotNull(host.optionalPermission))
                    .filter { ContextCompat.checkSelfPermission(host, it) != 0 }
                    .toTypedArray()
                // Request code 1004 is what the permission result callback has to match.
                ActivityCompat.requestPermissions(host, needed, 1004)
            }
            // Unit is returned explicitly so both branches produce a value for the when
            // expression.
            Unit
        }
        else -> {
            val host = activity
            val binding = host.requireBinding()
            // The binding is cast on each use; a binding of another type fails here with
            // ClassCastException.
            val container = (binding as ActivityRequestPermissionBinding).layoutAd
            // The ad view is the root of the included native layout, which must be a NativeAdView
            // or the cast throws.
            val adView = (host.requireBinding() as ActivityRequestPermissionBinding).nativeAdLayout.root as NativeAdView
            NativeAdLoader2(
                container,
                adView,
                "native_broadcast_permission",
                null
            )
        }
    }
}
