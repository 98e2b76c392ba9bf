/*
 * Turns YouTube API failures into UI and supplies the shared dialogs and polling timings used
 * around a stream. showApiError sends live-capability errors to a setup bottom sheet when called
 * from an activity, or to an overlay-permission dialog when called from a Service. Any other
 * error, or any other context, gets a message, title and buttons, which are then handed to
 * showMessageDialog. Every dialog built here from a Service context gets an overlay window type,
 * because a Service has no activity window to attach to. The retry and poll helpers are pure
 * functions of viewer count and elapsed time, and they stop returning values after six hours.
 */
package app.ads.tasks

import android.app.AlertDialog
import android.app.Service
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.base.BaseActivity
import com.dalnetix.lily.live.model.FilterModel
import com.dalnetix.lily.live.model.FilterType
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import live.setup.ContinueLiveHost
import live.setup.ScopeErrors
import live.setup.YouTubeSetupFragment
import app.graphics.blend.ToastHelper
import savedstate.AlertDialogBuilder
import kotlin.math.max

/**
 * YouTube API error reasons that indicate the account or app does not
 * have live-streaming capability enabled yet.
 */
val LIVE_ERROR_REASONS = setOf(
    "liveStreamingNotEnabled",
    "livePermissionBlocked",
    "insufficientLivePermissions"
)

/**
 * The list is mutable, so entries can be added or reordered at runtime. Each entry pairs a display
 * label with a FilterType, and some labels differ from their enum names (Warm is WARM_GLOW, Comic
 * is TOON).
 */
val FILTER_MODELS = mutableListOf<FilterModel>(
    FilterModel("Default", FilterType.DEFAULT),
    FilterModel("Beauty", FilterType.BEAUTY),
    FilterModel("Beauty Glow", FilterType.BEAUTY_GLOW),
    FilterModel("Cinematic", FilterType.CINEMATIC),
    FilterModel("Vintage", FilterType.VINTAGE),
    FilterModel("Noir", FilterType.NOIR),
    FilterModel("Warm", FilterType.WARM_GLOW),
    FilterModel("Cool", FilterType.COOL_BLUE),
    FilterModel("Vivid", FilterType.VIVID),
    FilterModel("Moody", FilterType.MOODY),
    FilterModel("Duotone", FilterType.DUOTONE),
    FilterModel("Neon", FilterType.NEON),
    FilterModel("Vaporwave", FilterType.VAPORWAVE),
    FilterModel("Comic", FilterType.TOON),
    FilterModel("Sketch", FilterType.SKETCH),
    FilterModel("Contrast", FilterType.CONTRAST),
    FilterModel("Pixelation", FilterType.PIXELATION),
    FilterModel("Hue", FilterType.HUE),
    FilterModel("Gamma", FilterType.GAMMA),
    FilterModel("Brightness", FilterType.BRIGHTNESS),
    FilterModel("Sepia", FilterType.SEPIA),
    FilterModel("Grayscale", FilterType.GRAYSCALE),
    FilterModel("Sharpness", FilterType.SHARPEN),
    FilterModel("3x3 Convolution", FilterType.THREE_X_THREE_CONVOLUTION),
    FilterModel("Emboss", FilterType.EMBOSS),
    FilterModel("Posterize", FilterType.POSTERIZE),
    FilterModel("Saturation", FilterType.SATURATION),
    FilterModel("Exposure", FilterType.EXPOSURE),
    FilterModel("Monochrome", FilterType.MONOCHROME),
    FilterModel("Opacity", FilterType.OPACITY),
    FilterModel("White Balance", FilterType.WHITE_BALANCE),
    FilterModel("Vignette", FilterType.VIGNETTE),
    FilterModel("ToneCurve", FilterType.TONE_CURVE),
    FilterModel("Luminance", FilterType.LUMINANCE),
    FilterModel("Blend (Difference)", FilterType.BLEND_DIFFERENCE),
    FilterModel("Blend (Dissolve)", FilterType.BLEND_DISSOLVE),
    FilterModel("Blend (Exclusion)", FilterType.BLEND_EXCLUSION),
    FilterModel("Blend (Overlay)", FilterType.BLEND_OVERLAY),
    FilterModel("Blend (Screen)", FilterType.BLEND_SCREEN),
    FilterModel("Blend (Alpha)", FilterType.BLEND_ALPHA),
    FilterModel("Blend (Color)", FilterType.BLEND_COLOR),
    FilterModel("Blend (Hue)", FilterType.BLEND_HUE),
    FilterModel("Blend (Saturation)", FilterType.BLEND_SATURATION),
    FilterModel("Blend (Subtract)", FilterType.BLEND_SUBTRACT),
    FilterModel("Blend (Chroma Key)", FilterType.BLEND_CHROMA_KEY),
    FilterModel("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA),
    FilterModel("Gaussian Blur", FilterType.GAUSSIAN_BLUR),
    FilterModel("Box Blur", FilterType.BOX_BLUR),
    FilterModel("Dilation", FilterType.DILATION),
    FilterModel("RGB Dilation", FilterType.RGB_DILATION),
    FilterModel("Bulge Distortion", FilterType.BULGE_DISTORTION),
    FilterModel("Haze", FilterType.HAZE),
    FilterModel("Color Balance", FilterType.COLOR_BALANCE),
    FilterModel("Levels Min (Mid Adjust)", FilterType.LEVELS_FILTER_MIN),
    FilterModel("Bilateral Blur", FilterType.BILATERAL_BLUR),
    FilterModel("Zoom Blur", FilterType.ZOOM_BLUR),
    FilterModel("Transform (2-D)", FilterType.TRANSFORM2D),
    FilterModel("Solarize", FilterType.SOLARIZE),
    FilterModel("Vibrance", FilterType.VIBRANCE),
)


/**
 * Returns null once six hours have elapsed. Otherwise the delay shrinks as the larger of
 * minuteCount and viewers/100 grows. For example, viewers 2500 and minuteCount 5 give a base of
 * 25, which returns 120000 ms.
 */
fun calcRetryDelayMs(viewers: Int, minuteCount: Int, elapsedMs: Long): Long? {
    val sixHours = 6 * 60 * 60 * 1000L
    if (elapsedMs >= sixHours) return null

    // Integer division means fewer than 100 viewers add nothing, so minuteCount alone decides.
    val baseInterval = max(minuteCount, viewers / 100)
    return when {
        baseInterval > 100 -> 60_000L
        baseInterval > 10 -> 120_000L
        else -> 180_000L
    }
}

/**
 * The interval gets shorter with more viewers and longer in each later two-hour band, and it is
 * null from six hours on. For example, 60 viewers at three hours elapsed falls in the second band
 * under viewers > 50, giving 30 s, which returns 30000.
 */
fun getPollIntervalMs(viewers: Int, elapsed: Long): Long? {
    val twoHours = 2 * 60 * 60 * 1000L
    val fourHours = 4 * 60 * 60 * 1000L
    val sixHours = 6 * 60 * 60 * 1000L

    val seconds = when {
        elapsed < twoHours -> when {
            // The thresholds are strict, so exactly 100 viewers takes the 15-second branch.
            viewers > 100 -> 10
            viewers > 50 -> 15
            viewers > 10 -> 20
            else -> 30
        }

        elapsed < fourHours -> when {
            viewers > 100 -> 20
            viewers > 50 -> 30
            viewers > 10 -> 40
            else -> 60
        }

        elapsed < sixHours -> when {
            viewers > 100 -> 40
            viewers > 50 -> 60
            viewers > 10 -> 80
            else -> 120
        }

        else -> null
    }
    // Converts seconds to milliseconds, and a null result passes through as null.
    return seconds?.times(1000L)
}

fun getBackoffIntervalMs(viewers: Int, elapsed: Long): Long? {
    // Doubles the poll interval and inherits its six-hour cutoff. For example, 10 viewers at one
    // hour gives 30 s, which becomes 30000 ms and then 60000.
    val pollInterval = getPollIntervalMs(viewers, elapsed)
    return pollInterval?.times(2)
}

fun showApiError(context: Context, e: GoogleJsonResponseException, onDismiss: (() -> Unit)? = null) {
    // Only the first error's reason is inspected, and a missing details object or error list gives
    // a null reason that matches no set entry.
    val reason = e.details?.errors?.firstOrNull()?.reason
    if (reason in LIVE_ERROR_REASONS) {
        val fragmentActivity = context as? FragmentActivity
        fragmentActivity?.let { activity ->
            val fm = activity.supportFragmentManager
            val isContinueLive = activity is ContinueLiveHost
            // The tag lookup keeps repeated errors from stacking several setup sheets.
            if (fm.findFragmentByTag("YtSetupSheet") == null) {
                // Showing a DialogFragment after the activity has saved its state throws, so a
                // toast is shown instead.
                if (fm.isStateSaved) {
                    ToastHelper.showToast(
                        activity, activity.getString(R.string.yt_setup_overlay_title)
                    )
                } else {
                    YouTubeSetupFragment().apply {
                        arguments = bundleOf(
                            "source" to "create_live",
                            "continue_live" to isContinueLive
                        )
                    }.show(activity.supportFragmentManager, "YtSetupSheet")
                }
            }
        }
        (context as? Service)?.let { showOverlayPermissionDialog(it) }
        // Activities and services stop here, which means the liveStreamingNotEnabled branch below
        // is reached only from other context types.
        if (fragmentActivity != null || context is Service) return
        // Other contexts fall through to the plain error dialog
    }

    // These defaults give a single OK button with no title, links or negative button unless a
    // branch below overrides them.
    var positiveButtonText = context.getString(R.string.ok)
    var negativeText: String? = null
    var moreInfoText: String? = null
    var moreInfoUrl: String? = null
    var positiveUrl: String? = null

    var title: String? = null
    val first = e.details?.errors?.firstOrNull()

    val message = when {
        // Scope errors are checked first, so they take priority even when the reason would also
        // match a later branch.
        ScopeErrors.isScopeError(first?.reason, e.details?.message) -> {
            title = context.getString(R.string.yt_scope_missing_title)
            context.getString(R.string.yt_scope_missing_msg)
        }

        first?.reason == "userBroadcastsExceedLimit" -> {
            moreInfoText = context.getString(R.string.youtube_events)
            context.getString(R.string.broadcast_limit_msg)
        }

        first?.reason == "liveStreamingNotEnabled" -> {
            title = context.getString(R.string.enable_live_streaming_title)
            positiveButtonText = context.getString(R.string.open_account)
            negativeText = context.getString(R.string.cancel)
            moreInfoText = context.getString(R.string.str_more_info)
            positiveUrl = "https://www.youtube.com/live_dashboard?approve_browser_access=true"
            moreInfoUrl = "https://support.google.com/youtube/answer/171664"
            context.getString(R.string.enable_live_streaming)
        }


        else -> e.details?.message ?: e.message
    }

    showMessageDialog(
        context,
        message,
        positiveButtonText,
        negativeText,
        positiveUrl,
        moreInfoText,
        moreInfoUrl,
        title,
        onDismiss,
    )
}

/**
 * Builds a non-cancelable Yes/No dialog, adds a Pause button only when onPause is given, and
 * returns the dialog already shown so the caller can dismiss it.
 */
fun showConfirmDialog(
    context: Context,
    msgResId: Int,
    onYes: () -> Unit,
    onPause: (() -> Unit)? = null,
): AlertDialog {
    val apiVersion = Build.VERSION.SDK_INT
    val alertDialog =
        AlertDialog.Builder(context).setMessage(context.resources.getString(msgResId))
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.yes), FunctionClickListener(onYes, 1))
            .setNegativeButton(context.getString(R.string.no), DialogButtonListener(1))

    onPause?.let { pause ->
        alertDialog.setNeutralButton(
            context.getString(R.string.pause),
            FunctionClickListener(pause, 2)
        )
    }

    return alertDialog.create().apply {
        // From a Service, the window must be an overlay type: TYPE_APPLICATION_OVERLAY on Android
        // O and later, and the literal type on older releases.
        if (context is Service) window?.setType(if (apiVersion >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else 2007)

        window?.decorView?.setBackgroundResource(R.drawable.bg_dialog_rounded)
    }.also { it.show() }
}

/**
 * Unlike the other dialogs, this one is cancelable, so back or an outside tap dismisses it without
 * calling onYes.
 */
fun showBackDialog(context: BaseActivity<*>, onYes: () -> Unit) {
    val alertDialog =
        AlertDialogBuilder(context).setMessage(context.resources.getString(R.string.back_dialog_message)).setCancelable(true).setNegativeButton(context.getString(R.string.no), DialogButtonListener(0)).setPositiveButton(context.getString(R.string.yes),
            FunctionClickListener(onYes, 0)
        ).create()
    // The rounded background is applied before show so the first frame already uses it.
    alertDialog.window?.decorView?.setBackgroundResource(R.drawable.bg_dialog_rounded)
    alertDialog.show()
}

fun showMessageDialog(
    context: Context,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    positiveUrl: String?,
    moreInfoButtonText: String?,
    moreInfoUrl: String?,
    title: String? = null,
    onDismissOrComplete: (() -> Unit)? = null,
) {
    val appVersionValue = Build.VERSION.SDK_INT
    val alertDialog = AlertDialog.Builder(context)
    if (title != null) alertDialog.setTitle(title)

    // The message is parsed as HTML, so markup in API messages is rendered rather than shown as
    // text.
    alertDialog.setMessage(Html.fromHtml(message))
        .setCancelable(false)
        .setPositiveButton(positiveText ?: context.getString(R.string.ok), SupportClickListener(positiveUrl, context))

    // The negative and neutral buttons appear only when their text is non-null.
    if (negativeText != null) {
        alertDialog.setNegativeButton(negativeText, DialogButtonListener(0))
    }
    if (moreInfoButtonText != null) {
        // onDismissOrComplete reaches only this neutral button's listener, so without
        // moreInfoButtonText it is passed nowhere.
        alertDialog.setNeutralButton(
            moreInfoButtonText,
            MultiActionListener(moreInfoUrl, 0, context, onDismissOrComplete)
        )
    }

    val dialogInstance = alertDialog.create()
    // This is called before show, because a window feature must be requested before the dialog
    // installs its content.
    dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE)

    if (context is Service) {
        dialogInstance.window?.setType(if (appVersionValue >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else 2007)
    }

    dialogInstance.window?.decorView?.setBackgroundResource(R.drawable.bg_dialog_rounded)
    // The message view exists only after show creates the dialog content, so the link setup below
    // must follow this call.
    dialogInstance.show()

    // Links in the message are only clickable outside of service overlays
    if (context !is Service) {
        (dialogInstance.findViewById<View>(android.R.id.message) as TextView?)?.let { textView ->
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Linkify adds links for web addresses, emails, phone numbers and map addresses in the
            // text, and LinkMovementMethod makes them respond to taps.
            Linkify.addLinks(textView, Linkify.ALL)
        }
    }
}

fun showFacebookErrorDialog(context: Context, message: String?, flags: Int) {
    // When bit 0x80 of flags is set the dialog has no title, and otherwise it is titled "Facebook
    // Error". For example, flags 0x81 gives no title and 0x01 keeps it.
    val isNoTitle = flags and 0x80 != 0

    showMessageDialog(context, message, null, null, null, null, null, if (isNoTitle) null else "Facebook Error", null)
}

/**
 * This dialog always uses an overlay window because it is only ever given a Service. Its close
 * button has no listener and just dismisses it.
 */
fun showOverlayPermissionDialog(service: Service) {
    val dialog = AlertDialog.Builder(service)
        .setTitle(R.string.yt_setup_overlay_title)
        .setMessage(R.string.yt_setup_overlay_body)
        .setPositiveButton(R.string.yt_setup_overlay_btn, ServiceClickListener(service, 0))
        .setNegativeButton(R.string.close, null)
        .create()
        .apply {
            window?.setType(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else
                    2007
            )
            window?.decorView?.setBackgroundResource(R.drawable.bg_dialog_rounded)
        }
    // If showing the overlay window throws, the user still sees the setup title as a toast instead
    // of the dialog.
    try {
        dialog.show()
    } catch (e: Exception) {
        ToastHelper.showToast(
            service,
            service.getString(R.string.yt_setup_overlay_title)
        )
    }
}
