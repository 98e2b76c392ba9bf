/*
 * Runs one action of the multi-stream picker dialog, chosen by i. Case 0 builds a
 * PlatformAccountAdapter. Case 1 checks that at least two of the four platform servers are ticked,
 * starts the flow that matches the dialog's sourceIndex and dismisses. Any other value only
 * dismisses. Source 2 needs the draw-overlay permission first and starts differently below API 33.
 */
package app.live.dialog2

import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.accounts.ui.PlatformAccountAdapter
import app.live.dialog.SwitchingListener
import utils.showToast
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RequestScreenCaptureActivity
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.services.MultiStreamService

internal class StartLiveAction(private val dialog: SelectMultiStreamDialogFragment,
                      private val i: Int) : Function0<Any?> {
    /**
     * The result is the value of the when: the adapter for case 0, Unit for the others.
     */
    override fun invoke(): Any? = run {
        val fragment: SelectMultiStreamDialogFragment = dialog
        when (i) {
            0 -> PlatformAccountAdapter(SwitchingListener(fragment, 9))
            1 -> {
                val yt = fragment.isAccountChecked("YOUTUBE_SERVER")
                val fb = fragment.isAccountChecked("FACEBOOK_SERVER")
                val tw = fragment.isAccountChecked("TWITCH_SERVER")
                val custom = fragment.isAccountChecked("CUSTOM_RTMP_SERVER")
                // For example, with YouTube and Twitch ticked enabled has 2 entries and the launch
                // goes ahead; with only YouTube ticked it has 1 and a toast is shown.
                val enabled = listOf(yt, fb, tw, custom).filter { it }
                // The dialog is not dismissed here, so the user can tick another platform.
                if (enabled.size < 2) {
                    val text = fragment.getString(R.string.choose_two_platform)
                    fragment.showToast(text)
                    Unit
                } else {
                    // A sourceIndex other than 1, 2 or 4 starts nothing but still dismisses the
                    // dialog.
                    when (fragment.sourceIndex) {
                        1 -> MultiCameraLiveActivity.start(fragment.requireActivity(), yt, fb, tw, custom)
                        2 -> {
                            val sdk = Build.VERSION.SDK_INT
                            // Without overlay permission it shows the ask dialog and, on API 33
                            // and above, also requests POST_NOTIFICATIONS with request code 0.
                            if (!Settings.canDrawOverlays(fragment.requireContext())) {
                                AskDrawOverlayDialogFragment().show(
                                    fragment.requireActivity().supportFragmentManager, "AskDrawOverlayDialog")
                                if (sdk >= 33) {
                                    fragment.requireActivity().requestPermissions(
                                        arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
                                }
                                // Stay open until the overlay permission is granted.
                                return@run Unit
                            } else if (sdk >= 33) {
                                // On API 33 and above the four flags go through
                                // RequestScreenCaptureActivity under "MULTI_SERVER" instead of
                                // starting the service directly.
                                RequestScreenCaptureActivity.startActivity(
                                    fragment.requireActivity(), "MULTI_SERVER", yt, fb, tw, custom, true)
                            } else {
                                // Below API 33, MultiStreamService is started straight away with
                                // the four flags written into its intent.
                                val intent = StreamFlagsIntentWriter(yt, fb, tw, custom)
                                val activity: FragmentActivity = fragment.requireActivity()
                                ToastHelper.startService(activity, MultiStreamService::class.java, intent)
                            }
                        }
                        4 -> MultiAudioLiveActivity.start(fragment.requireActivity(), yt, fb, tw, custom)
                    }
                    // The state-loss variant does not throw if the activity has already saved its
                    // state.
                    fragment.dismissAllowingStateLoss()
                }
            }
            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
