package ads

import analytics.Analytics
import android.view.View
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import endlive.EndLiveTwitchController
import endlive.ScheduleStateHolder
import endlive.VodNotStored
import endlive.VodReady
import endlive.VodWaiting
import app.highlight.AnalysisState
import app.highlight.Analyzing
import app.highlight.IdleState
import app.highlight.ReadyState
import install.InstallPromptHost
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import progress.ProgressForwarder
import app.recording.state.RecordingStore
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduleResult
import app.schedule.onScheduleResult

// One collector class serves several flows; kind selects which handler runs on target.
class EventCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {

    /**
     * Every branch casts both target and value without checking, so a collector built with the
     * wrong kind for its flow fails with a ClassCastException on the first emission.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> shortsedit.HighlightCollector(target as ShortsEditorActivity).emit(value as AnalysisState)
            // Any Number is accepted, so integer and double emissions both reach the sink as a
            // Float.
            1 -> { (target as ProgressForwarder).sink.setProgress((value as Number).toFloat()) }
            2 -> { (target as com.moloco.sdk.internal.publisher.p0).z.b() }
            3 -> { (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2).adShowListener?.b() }
            4 -> { (target as com.moloco.sdk.internal.publisher.y0_2).b() }
            5 -> {
                // Only a false emission sets the flag; true leaves it unchanged.
                if (!(value as Boolean)) {
                    ((target as InstallPromptHost).installView as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2?)?.a = true
                }
            }
            6 -> { (target as MutableStateFlow<Boolean>).value = value as Boolean }
            7 -> { (target as MutableStateFlow<Boolean>).value = value as Boolean }
            8 -> {
                val store = target as i4.z_2
                if (store.h.a() !is i4.k0_2) store.d(true)
            }
            // The schedule form's state: its role is app.schedule.onScheduleResult.
            9 -> {
                val result = value as ScheduleResult?
                if (result != null) (target as ScheduleFormFragment).onScheduleResult(result)
            }
            10 -> {
                val s = value as ScheduleStateHolder?
                val c = target as EndLiveTwitchController
                // A null state hides the sheet and the panel.
                if (s == null) {
                    c.panelSheet?.hide()
                    c.setVisible(false)
                } else {
                    // The recording state is read once so both sides bind with the same disabled
                    // value.
                    val disabled = RecordingStore.state.value.isDisabled()
                    c.sideA?.bind(s, disabled)
                    c.sideB?.bind(s, disabled)
                    // The catalog is always rendered with 2.
                    c.catalog?.render(s, 2)
                    c.setVisible(true)
                    // Logged only the first time the panel is shown.
                    if (!c.visibleOnce) {
                        c.visibleOnce = true
                        Analytics.logEvent(
                            c.context,
                            "end_live_twitch_shown",
                            "source" to c.source,
                            "clips" to s.clips.size,
                            "vod" to when (s.vod) {
                                is VodReady -> "ready"
                                VodWaiting -> "waiting"
                                VodNotStored -> "not_stored"
                            },
                        )
                    }
                }
            }
            // Only errors show a toast; success and other results are ignored.
            11 -> { if (value as DataResult is DataResult.Error) { Toast.makeText(target as TwitchPlayerActivity, R.string.sign_in_failed, Toast.LENGTH_SHORT).show() } }
            else -> {
                // Any kind not listed above falls here, so the value must be a Boolean for the
                // mic-busy label.
                val busy = value as Boolean
                val activity = target as CameraLiveActivity
                activity.binding.tvMicBusy.visibility = if (busy) View.VISIBLE else View.GONE
            }
        }
    }
}
