package ads

import analytics.Analytics
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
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
import org.json.JSONObject
import progress.ProgressForwarder
import app.recording.state.RecordingStore
import schedule.MultiStreamUnavailable
import schedule.ScheduleBlocked
import schedule.ScheduleBroadcastSheet
import schedule.ScheduleEvent
import schedule.ScheduleFailed
import schedule.Scheduled
import schedule.StartRequested
import schedule.TwitchNotAffiliate
import storage.parseScheduledBroadcast
import ui.showToast
import youtube.YtSetupSheet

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
            9 -> {
                val event = value as ScheduleEvent?
                if (event != null) {
                    val sheet = target as ScheduleBroadcastSheet
                    when (event) {
                        is StartRequested -> {
                            val requested = event.broadcast
                            // A pending permission result means a request is already in flight, so
                            // a second start is ignored until it resolves.
                            if (sheet.pendingPermissionResult == null) {
                                val context = sheet.context
                                // A detached sheet has no context, and the event is dropped.
                                if (context != null) {
                                    // A stored copy of the broadcast takes precedence over the requested one.
                                    val json = context.applicationContext
                                        .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
                                        .getString(requested.storageKey(), null)
                                    val stored = if (json != null) {
                                        // A stored entry that cannot be parsed falls back to the
                                        // requested broadcast instead of failing.
                                        runCatching { parseScheduledBroadcast(JSONObject(json)) }.getOrNull()
                                    } else {
                                        null
                                    }
                                    val broadcast = stored ?: requested
                                    if (broadcast.startNow) {
                                        sheet.goLiveNow(broadcast)
                                    } else {
                                        val onNotificationCheck: (Boolean) -> Unit = { enabled ->
                                            sheet.scheduleReminder(broadcast, enabled)
                                        }
                                        // With notifications already enabled, no permission
                                        // request is needed.
                                        if (NotificationManagerCompat.from(sheet.requireContext()).areNotificationsEnabled()) {
                                            onNotificationCheck(true)
                                        } else if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                                                sheet.requireContext(),
                                                "android.permission.POST_NOTIFICATIONS"
                                            ) != 0
                                        ) {
                                            // The callback is kept so the permission result can
                                            // finish scheduling; while it is set, further start
                                            // requests are ignored.
                                            sheet.pendingPermissionResult = onNotificationCheck
                                            sheet.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                                        } else {
                                            onNotificationCheck(false)
                                        }
                                    }
                                }
                            }
                        }
                        is Scheduled -> {
                            val broadcast = event.broadcast
                            val manager = sheet.activity?.supportFragmentManager
                            // Dismissing after the state has been saved is skipped, so the sheet
                            // stays open and the success toast is not shown.
                            if (manager != null && !manager.isStateSaved) {
                                sheet.viewModel.progress.value = null
                                sheet.updateSchedule(broadcast, true)
                                sheet.showToast(sheet.getString(R.string.sched_saved_title))
                                sheet.dismissAllowingStateLoss()
                            }
                        }
                        is ScheduleFailed -> {
                            sheet.viewModel.progress.value = null
                            val error = event.error
                            val cause = error.cause
                            // A recoverable auth error starts the recovery intent and leaves the
                            // action buttons untouched.
                            if (cause is UserRecoverableAuthIOException) {
                                sheet.authRecoveryLauncher.launch(cause.intent)
                            } else {
                                val streamingDisabled = cause is GoogleJsonResponseException &&
                                    cause.details?.errors?.any { it.reason?.contains("liveStreamingNotEnabled") == true } == true
                                if (streamingDisabled) {
                                    if (sheet.isAdded) {
                                        val manager = sheet.requireActivity().supportFragmentManager
                                        // The tag check keeps repeated failures from stacking
                                        // several setup sheets.
                                        if (manager.findFragmentByTag("YtSetupSheet") == null && !manager.isStateSaved) {
                                            val setupSheet = YtSetupSheet()
                                            setupSheet.arguments = bundleOf("source" to "schedule", "continue_live" to false)
                                            setupSheet.show(manager, "YtSetupSheet")
                                        }
                                    }
                                } else {
                                    // The message falls back from the Google error detail to a
                                    // non-blank exception message, then to the generic text.
                                    val message = (error.cause as? GoogleJsonResponseException)?.details?.message
                                        ?: error.message?.takeIf { it.isNotBlank() }
                                        ?: sheet.getString(R.string.sched_err_generic)
                                    if (sheet.isAdded) {
                                        MaterialAlertDialogBuilder(sheet.requireContext())
                                            .setTitle(R.string.sched_err_failed_title)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.ok, null)
                                            .show()
                                    }
                                }
                                // Buttons are restored for both the setup-sheet and dialog paths,
                                // but not after auth recovery.
                                sheet.restoreActions()
                            }
                        }
                        is ScheduleBlocked -> {
                            sheet.viewModel.progress.value = null
                            when (event.reason) {
                                MultiStreamUnavailable -> sheet.showMultiStreamOptions()
                                TwitchNotAffiliate -> {
                                    val twitchTarget = sheet.twitchTarget
                                    if (twitchTarget != null) {
                                        // The Twitch target is turned off and its listener
                                        // notified so the UI reflects that Twitch was dropped.
                                        twitchTarget.enabled = false
                                        twitchTarget.onChanged.invoke()
                                    }
                                    sheet.showToast(sheet.getString(R.string.sched_multi_tw_not_affiliate))
                                }
                            }
                            sheet.restoreActions()
                        }
                    }
                }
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
