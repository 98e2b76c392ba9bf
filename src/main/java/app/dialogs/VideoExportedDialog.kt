/*
 * Shows a non-cancelable dialog after a video export, with a thumbnail of the exported file,
 * buttons that each close it, and an optional native ad. onCreate reads the video path and the
 * remove_ads flag from the arguments before the view exists. onViewCreated sizes the window, loads
 * the thumbnail with Glide from that path, and wires the click handlers. It then fills the ad slot
 * with the same flow as the exit dialog. The ad views are kept in fields only between
 * onViewCreated and onDestroyView.
 */
package app.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment

import com.dalnetix.lily.live.R
import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdView
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics

class VideoExportedDialog : DialogFragment() {

    var videoPath: String = ""
    var removeAds: Boolean = false
    var nativeAdContainer: LinearLayout? = null
    var adProgress: ProgressBar? = null
    var adDivider: View? = null
    var adLabel: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // click handlers below dismiss it.
        isCancelable = false
        // A missing path or flag falls back to a default, so neither field is ever null.
        videoPath = arguments?.getString("video_path") ?: ""
        removeAds = arguments?.getBoolean("remove_ads", false) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_window_background)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_video_exported, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so the fragment does not keep references to a destroyed hierarchy.
        nativeAdContainer = null
        adProgress = null
        adDivider = null
        adLabel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure dialog window size
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.95f).toInt()
        // The width is 95% of the full display, e.g. 720 px gives 684 px; the height wraps the
        // content.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        nativeAdContainer = view.findViewById(R.id.nativeAdContainer)
        adProgress = view.findViewById(R.id.progressAds)
        adDivider = view.findViewById(R.id.adDivider)
        adLabel = view.findViewById(R.id.adLabel)
        // requireViewById throws if an id is absent, whereas the ad views above may be null and
        // are checked with ?. later.
        val ivThumbnail: ImageView = view.requireViewById(R.id.ivThumbnail)
        val ivClose: View = view.requireViewById(R.id.ivClose)
        val btnWatchNow: View = view.requireViewById(R.id.btnWatchNow)
        val btnHome: View = view.requireViewById(R.id.btnHome)

        // Load thumbnail if available
        Glide.with(this)
            .load(videoPath)
            .error(R.drawable.ic_error)
            .into(ivThumbnail)

        // Close button
        ivClose.setOnClickListener { dismiss() }

        // Watch Now button
        btnWatchNow.setOnClickListener {
            dismiss()
        }

        // Thumbnail click - same as Watch Now
        ivThumbnail.setOnClickListener {
            // performClick routes thumbnail taps through the Watch Now listener, so both always do
            // the same thing.
            btnWatchNow.performClick()
        }

        // Home button
        btnHome.setOnClickListener {
            dismiss()
        }

        // Ad setup: show the Appodeal native ad unless ads are removed.
        if (!removeAds) {
            nativeAdContainer?.let { container ->
                adProgress?.visibility = View.VISIBLE
                try {
                    // Requests at most one native ad available right now; nothing waits for a load
                    // to finish.
                    val nativeAds = Appodeal.getNativeAds(1)

                    if (nativeAds.isNotEmpty()) {
                        // Inflate the styled native ad view
                        val nativeAdView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.native_ad_appodeal_video_edit, container, false) as NativeAdView

                        // Register the native ad
                        nativeAdView.registerView(nativeAds[0], "native_video_exported")

                        // Replaces any earlier child so only this ad is shown; the divider and
                        // label become visible only on this success path.
                        container.removeAllViews()
                        container.addView(nativeAdView)
                        container.visibility = View.VISIBLE
                        adDivider?.visibility = View.VISIBLE
                        adLabel?.visibility = View.VISIBLE
                    } else {
                        container.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // The exception is logged and the slot hidden, so a broken ad never blocks the
                    // dialog.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                    container.visibility = View.GONE
                }
                // Runs after the success branch, the empty branch and the catch alike, so the
                // spinner never stays visible.
                adProgress?.visibility = View.GONE
            }
        }
        // else: removeAds = true => ads are disabled => no ad load/display
    }
}
