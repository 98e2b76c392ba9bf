/*
 * Turns an integer code into one action on the video file live screen, so one class can serve as
 * many zero-argument callbacks. Each invoke reads or writes the activity's state directly: it
 * retries or stops the stream, shares or copies the link, clears the root layer type, or swaps in
 * an end-of-stream native ad.
 */
package app.background

import app.ads4.NativeAdLoader2
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdView
import app.binding.LivePlayerBinding
import app.live.dialog2.ChatInputDialog
import app.graphics.blend.ToastHelper
import java.lang.ref.WeakReference

/**
 * Actions of the video file live screen; `action` selects which one runs.
 */
class VideoFileActions(
    private val action: Int,
    private val activity: VideoFileLiveActivity,
) : () -> kotlin.Unit {

    override fun invoke() {
        when (action) {
            // Codes 0, 1 and 2 all retry the stream, 4 and 9 both share the link, and 5 and 6 both
            // reset the layer type.
            0 -> activity.retryStream()
            1 -> activity.retryStream()
            2 -> activity.retryStream()
            3 -> activity.onBackPressedDispatcher.onBackPressed()
            // Does nothing while onBackPressedCallback is null; otherwise its value goes to
            // ToastHelper.shareLink.
            4 -> activity.onBackPressedCallback?.let { ToastHelper.shareLink(activity, it) }
            5 -> (activity.binding as LivePlayerBinding).rootLayout.setLayerType(View.LAYER_TYPE_NONE, null)
            6 -> (activity.binding as LivePlayerBinding).rootLayout.setLayerType(View.LAYER_TYPE_NONE, null)
            7 -> {
                // Flag set before the stream stops so its idle state ends the live on the destination.
                activity.embedListener = true
                activity.stopStreaming()
            }
            8 -> {
                // Inflating with attachToRoot false applies the container's layout params, and
                // addView then attaches the view exactly once.
                val container = (activity.binding as LivePlayerBinding).chatPanel.viewAdsEndStream
                val view = activity.layoutInflater
                    .inflate(R.layout.native_ad_video_end_dark, container, false) as NativeAdView
                container.background = null
                container.addView(view)
                // The global Appodeal native callbacks are cleared only when a loader is already
                // stored, before the new loader replaces it.
                if (activity.nativeAdLoader != null) Appodeal.setNativeCallbacks(null)
                val nativeAdLoader2 = NativeAdLoader2(
                    container,
                    view,
                    "native_video_file_end",
                    null
                )
                nativeAdLoader2.requestAd()
                // Stored so that a later code 8 finds a non-null loader and clears the callbacks
                // first.
                activity.nativeAdLoader = nativeAdLoader2
            }
            9 -> activity.onBackPressedCallback?.let { ToastHelper.shareLink(activity, it) }
            10 -> activity.onBackPressedCallback?.let {
                val clipboard = activity.getSystemService(ClipboardManager::class.java)
                if (clipboard != null) {
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            activity.getString(R.string.vfl_link_ready_title),
                            it
                        )
                    )
                    // Android 13 and later show their own clipboard confirmation, so the toast
                    // appears only on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        ToastHelper.showToast(activity, activity.getString(R.string.vfl_link_copied))
                    }
                }
            }
            else -> activity.showAds?.let { ChatInputDialog.showChatPopup(it, WeakReference(activity)) }
        }
    }

}
