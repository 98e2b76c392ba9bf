/*
 * Builds the audio live stream screen's binding by inflating its layout with no parent and finding
 * each required child view by id. Every lookup either yields the typed view or calls notFound,
 * which throws naming the id's resource name. A layout missing any of these views therefore fails
 * while the binding is built, not later when the view is first used. The included host info layout
 * is wrapped in its own ProfileHeaderBinding2. The root is cast to ConstraintLayout before all
 * views go to the binding constructor.
 */
package app.live.audio

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.view.PausableChronometer
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout
import com.skydoves.powerspinner.PowerSpinnerView
import databinding.ActivityAudioLiveStreamBinding
import app.binding.ProfileHeaderBinding2

// Inflates the audio live layout and binds its views; a missing view fails with its resource name.
object AudioLiveStreamBindingFactory : (LayoutInflater) -> ActivityAudioLiveStreamBinding {
    /**
     * Because the object is itself a (LayoutInflater) -> binding function, callers invoke it
     * directly or pass it where such a function is expected. The returned root is attached to
     * nothing, so the caller must set it as content or add it to a parent.
     */
    override operator fun invoke(layoutInflater: LayoutInflater): ActivityAudioLiveStreamBinding {
        // With a null parent and attachToRoot false, inflate returns the layout's own root view.
        // The layout parameters from the root's XML tag are not generated, since there is no
        // parent to create them.
        val rootView = layoutInflater.inflate(R.layout.activity_audio_live_stream, null, false)
        // notFound returns Nothing, so the Elvis branch never yields a value and each val stays
        // non-null. For example, a layout without btnGoLive throws a NullPointerException whose
        // message names that id as "package:id/btnGoLive".
        val btnGoLive = ViewBindings.findChildViewById<TextView>(rootView, R.id.btnGoLive) ?: notFound(rootView, R.id.btnGoLive)
        val chatBox = ViewBindings.findChildViewById<RecyclerViewFadingLayout>(rootView, R.id.chatBox) ?: notFound(rootView, R.id.chatBox)
        val chronometerTimer = ViewBindings.findChildViewById<PausableChronometer>(rootView, R.id.chronometerTimer) ?: notFound(rootView, R.id.chronometerTimer)
        val edtBroadcastName = ViewBindings.findChildViewById<AppCompatEditText>(rootView, R.id.edtBroadcastName) ?: notFound(rootView, R.id.edtBroadcastName)
        val edtDescription = ViewBindings.findChildViewById<AppCompatEditText>(rootView, R.id.edtDescription) ?: notFound(rootView, R.id.edtDescription)
        val ivCameraPip = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivCameraPip) ?: notFound(rootView, R.id.ivCameraPip)
        val ivChat = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivChat) ?: notFound(rootView, R.id.ivChat)
        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivClose) ?: notFound(rootView, R.id.ivClose)
        val ivEndLive = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivEndLive) ?: notFound(rootView, R.id.ivEndLive)
        val ivMic = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivMic) ?: notFound(rootView, R.id.ivMic)
        val ivMusic = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivMusic) ?: notFound(rootView, R.id.ivMusic)
        val ivTheme = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivTheme) ?: notFound(rootView, R.id.ivTheme)
        val ivVoice = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivVoice) ?: notFound(rootView, R.id.ivVoice)
        val layoutBottomPanel = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.layoutBottomPanel) ?: notFound(rootView, R.id.layoutBottomPanel)
        // This included layout is fetched as a plain View. ProfileHeaderBinding2.bind then
        // resolves the include's own children.
        val layoutHostInfo = ViewBindings.findChildViewById<View>(rootView, R.id.layoutHostInfo) ?: notFound(rootView, R.id.layoutHostInfo)
        val hostInfo = ProfileHeaderBinding2.bind(layoutHostInfo)
        val panelContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.panelContainer) ?: notFound(rootView, R.id.panelContainer)
        val pbEndStream = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.pbEndStream) ?: notFound(rootView, R.id.pbEndStream)
        val pbGoLive = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.pbGoLive) ?: notFound(rootView, R.id.pbGoLive)
        val previewSurface = ViewBindings.findChildViewById<SurfaceView>(rootView, R.id.previewSurface) ?: notFound(rootView, R.id.previewSurface)
        val spPrivacy = ViewBindings.findChildViewById<PowerSpinnerView>(rootView, R.id.spPrivacy) ?: notFound(rootView, R.id.spPrivacy)
        val tvChatInput = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvChatInput) ?: notFound(rootView, R.id.tvChatInput)
        val viewChatUnreadDot = ViewBindings.findChildViewById<View>(rootView, R.id.viewChatUnreadDot) ?: notFound(rootView, R.id.viewChatUnreadDot)
        val webChatBox = ViewBindings.findChildViewById<WebView>(rootView, R.id.webChatBox) ?: notFound(rootView, R.id.webChatBox)

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
        // arguments are positional, so their order must match the binding constructor's
        // parameters.
        return ActivityAudioLiveStreamBinding(
            rootView as ConstraintLayout,
            btnGoLive,
            chatBox,
            chronometerTimer,
            edtBroadcastName,
            edtDescription,
            ivCameraPip,
            ivChat,
            ivClose,
            ivEndLive,
            ivMic,
            ivMusic,
            ivTheme,
            ivVoice,
            layoutBottomPanel,
            hostInfo,
            panelContainer,
            pbEndStream,
            pbGoLive,
            previewSurface,
            spPrivacy,
            tvChatInput,
            viewChatUnreadDot,
            webChatBox
        )
    }

    /**
     * This is reached only after a lookup returns null. getResourceName itself throws
     * Resources.NotFoundException if the id is not a known resource.
     */
    private fun notFound(rootView: View, viewId: Int): Nothing = throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(viewId)}")
}
