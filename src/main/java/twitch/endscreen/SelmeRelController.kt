/*
 * Runs the Twitch end-of-live card. start hides the card, takes a snapshot of the recording state
 * into SyncParams and collects segmentSyncFlow on the lifecycle scope, passing each result, null
 * included, to the action bar's render. cancel stops that collection and closes the sheet, and
 * start calls it first so only one sync job runs at a time.
 */
package twitch.endscreen

import actionbar.Catalog
import analytics.Analytics
import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import callback.CallbackAdapter
import app.live.stream.TwitchAuthManager as ChannelInfo2
import app.binding.OverlayBinding
import app.binding.ToggleRowBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import panel.EglWindow
import app.recording.state.RecordingStore

/**
 * The Twitch end-of-live card: hidden when started, then driven by the sync of
 * the session's clip marks and the stream's VOD.
 */
class SelmeRelController(
    private val viewBinding: ToggleRowBinding,
    overlay: OverlayBinding,
    private val scope: LifecycleCoroutineScope,
    private val twitch: ChannelInfo2,
    private val elapsedStartMs: Long,
    private val source: String,
    val navigator: AdResponseLogSupplier,
    private val onVisibilityChanged: (Boolean) -> Unit,
) {

    private var visible = false
    /**
     * The running sync collection. start replaces it and cancel clears it.
     */
    private var job: Job? = null

    private val tabs: EglWindow? = null
    private val actionBar: Catalog
    private val sheet: PanelSheet
    private val panelState: EglWindow
    private val context: Context =
        checkNotNull(viewBinding.root.context) { "SelmeRelController needs a card or a strip" }

    init {
        // The action bar and the panel state share this adapter, so actions from either one reach
        // this controller.
        val actions = CallbackAdapter(this)
        actionBar = Catalog(viewBinding, actions)
        sheet = PanelSheet(overlay)
        panelState = EglWindow(overlay.secondaryView as app.binding.StatusRowBinding, actions)
    }

    fun setVisible(visible: Boolean) {
        // Only the card root is in the list, so a call that matches its current visibility does
        // nothing, and onVisibilityChanged fires once, only on a real change.
        val views = listOfNotNull<View>(null, viewBinding.root)
        for (view in views) {
            if ((view.visibility == View.VISIBLE) == visible) continue
            for (other in views) other.visibility = if (visible) View.VISIBLE else View.GONE
            onVisibilityChanged(visible)
            return
        }
    }

    fun start() {
        // Drop any previous sync job and close the sheet before starting again.
        cancel()

        setVisible(false)
        val state = RecordingStore.readonlyState.value
        val now = System.currentTimeMillis()
        // positionMs is the wall-clock time of the stream start. With now 1,000,000,
        // elapsedRealtime 500,000 and elapsedStartMs 200,000, it is 700,000.
        val syncParams = SyncParams(
            source = ChatMessage(twitch),
            marks = state.twitchClips.map { TwitchClipMark(it.clipId, it.markedAtMs) },
            offsetMs = elapsedStartMs,
            positionMs = now - (SystemClock.elapsedRealtime() - elapsedStartMs),
            nowMs = now,
            finished = state.twitchVodNotStored,
        )
        job = scope.launch {
            segmentSyncFlow(syncParams).collect { actionBar.render(it) }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
        sheet.close()
    }

    /** Logs the chosen end-screen action, then runs it. */
    fun trackAction(action: String, block: () -> Unit) {
        // The event is logged before the block runs, so it is recorded even if the action throws.
        Analytics.logEvent(context, "end_live_twitch_action", "source" to source, "action" to action)
        block()
    }
}
