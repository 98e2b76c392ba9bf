/*
 * Shows a no-title, rounded confirmation dialog that asks whether to stay or leave, plus an
 * optional native ad. The remove_ads argument is read in onCreate, so it is known before
 * onViewCreated decides whether to load an ad. onViewCreated sizes the window, caches the ad views
 * in fields, and fills the ad slot. It also wires both buttons to dismiss the dialog and then
 * notify whichever of the parent fragment and the activity implements Listener. onDestroyView
 * drops the cached views again.
 */
package app.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment

import com.dalnetix.lily.live.R
import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ExitConfirmDialog : DialogFragment() {

    /**
     * Implemented by the parent fragment, the hosting activity, or both; each one that implements
     * it receives the choice after the dialog has been dismissed.
     */
    interface Listener {
        fun onStay()
        fun onExit()
    }

    /** The host's leave action (the editor's EditorFactoryCallback mode 2); the buttons report to [Listener]. */
    var callback: (() -> Any?)? = null
    /**
     * View references cached in onViewCreated and nulled in onDestroyView, so they are non-null
     * only while the view exists.
     */
    var nativeAdContainer: LinearLayout? = null
    var adProgress: ProgressBar? = null
    var adDivider: View? = null
    var adLabel: View? = null
    var removeAds: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields false, so ads are shown unless the caller opts out.
        removeAds = arguments?.getBoolean("remove_ads", false) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requesting the feature here works because the window's content has not been set yet;
        // requestFeature fails once content exists.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_window_background)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_exit_confirm, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views lets the destroyed hierarchy be collected while the fragment
        // instance lives on.
        nativeAdContainer = null
        adProgress = null
        adDivider = null
        adLabel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure dialog window size
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.92f).toInt()
        // Width is 92% of the whole display, e.g. a 1080 px display gives 993 px (993.6
        // truncated); the height follows the content.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        nativeAdContainer = view.findViewById(R.id.nativeAdContainer)
        adProgress = view.findViewById(R.id.progressAds)
        adDivider = view.findViewById(R.id.adDivider)
        adLabel = view.findViewById(R.id.adLabel)



        view.requireViewById<View>(R.id.btnStay).setOnClickListener {
            // Dismissing with state loss allowed avoids an exception if the click lands after the
            // host saved its state; listeners are notified afterwards, and if both parent and
            // activity implement Listener, both get called.
            dismissAllowingStateLoss()
            (parentFragment as? Listener)?.onStay()
            (activity as? Listener)?.onStay()
        }
        view.requireViewById<View>(R.id.btnExit).setOnClickListener {
            dismissAllowingStateLoss()
            (parentFragment as? Listener)?.onExit()
            (activity as? Listener)?.onExit()
        }

        // Ad setup (same pattern as VideoExportedDialog)
        if (!removeAds) {
            nativeAdContainer?.let { container ->
                adProgress?.visibility = View.VISIBLE
                try {
                    // Asks for at most one ready native ad; an empty list means none is available,
                    // so the slot is hidden instead.
                    val nativeAds = Appodeal.getNativeAds(1)
                    if (nativeAds.isNotEmpty()) {
                        val nativeAdView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.native_ad_appodeal_video_edit, container, false) as NativeAdView
                        nativeAdView.registerView(nativeAds[0], "native_exit_confirm")
                        // Clearing first keeps a repeated onViewCreated from stacking a second ad
                        // view in the container.
                        container.removeAllViews()
                        container.addView(nativeAdView)
                        container.visibility = View.VISIBLE
                        adDivider?.visibility = View.VISIBLE
                        adLabel?.visibility = View.VISIBLE
                    } else {
                        container.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Any failure during inflation or registration is reported to Crashlytics and
                    // the slot is hidden, so the dialog still works without an ad.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    container.visibility = View.GONE
                }
                // The ad lookup is synchronous, so the spinner is shown and hidden within this
                // same call.
                adProgress?.visibility = View.GONE
            }
        }
    }
}
