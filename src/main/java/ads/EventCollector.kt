/*
 * Routes each emitted value to a screen or component, and casts both the value and the target to
 * the types its kind expects. The values are highlight-analysis states for the shorts editor,
 * progress numbers, Booleans mirrored into state flows, schedule-form results, end-of-live panel
 * state, sign-in results and a mic-busy flag. A value of the wrong type throws ClassCastException
 * inside emit. Kind 0 is collected by PreviewHintCoroutine from the highlight repository. Its
 * ReadyState handler also resets exportedProject, which feeds the unsaved-changes check that
 * BackPressCallback kind 0 runs on back press.
 */
package ads

import analytics.Analytics
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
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
import progress.ProgressForwarder
import app.recording.state.RecordingStore
import app.graphics.blend.ToastHelper
import app.schedule.Created
import app.schedule.Edited
import app.schedule.Failed
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduleResult
import app.schedule.finishCreated
import live.setup.LiveSetup

// One collector class serves several flows; kind selects which handler runs on target.
class EventCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as AnalysisState
                val activity = target as ShortsEditorActivity
                when (state) {
                    is Analyzing -> {
                        // The fraction becomes a whole percent and is truncated, so a progress of
                        // 0.427 displays 42.
                        val pct = (state.progress * 100).toInt()
                        activity.showSuggestStatus(activity.getString(R.string.shorts_suggest_analyzing, pct))
                    }
                    IdleState -> {
                        // An idle state clears earlier suggestions, so the chips and the auto-zoom
                        // below have nothing left to read.
                        activity.suggestions = emptyList()
                        activity.showSuggestStatus(activity.getString(R.string.shorts_suggest_none))
                    }
                    is ReadyState -> {
                        activity.suggestions = state.highlights
                        // The timeline gets one marker per highlight time plus the overview
                        // levels, then invalidate redraws it with both.
                        activity.binding.timeline.markers = activity.suggestions.map { it.timeMs }
                        activity.binding.timeline.levels = state.overview
                        activity.binding.timeline.invalidate()
                        if (activity.suggestions.isEmpty()) {
                            activity.showSuggestStatus(activity.getString(R.string.shorts_suggest_none))
                        } else {
                            activity.updateSuggestChips()
                        }
                        val project = activity.project
                        // An unchanged project without a highlight gets the first suggestion in its range.
                        if (project != null && project == activity.exportedProject && project.zoomAtSourceMs == null) {
                            val match = activity.findSuggestionInRange(project.startMs, project.endMs)
                            if (match != null) {
                                activity.updateProject(300L) { it.copy(zoomAtSourceMs = match) }
                                // The edit made just above is recorded as the exported state, so
                                // the auto-applied highlight does not count as an unsaved change
                                // that would trigger the exit dialog.
                                activity.exportedProject = activity.project
                            }
                        }
                        activity.updateFilterChoices()
                    }
                }
            }
            // Any Number is accepted, so an Int 50 becomes 50.0f unchanged in scale.
            1 -> { (target as ProgressForwarder).sink.setProgress((value as Number).toFloat()) }
            // Kinds 2 to 4 ignore the emitted value and only trigger a call on the target.
            2 -> { (target as com.moloco.sdk.internal.publisher.p0).z.b() }
            3 -> { (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2).adShowListener?.b() }
            4 -> { (target as com.moloco.sdk.internal.publisher.y0_2).b() }
            5 -> {
                // Only false acts here, and true values are ignored.
                if (!(value as Boolean)) {
                    ((target as InstallPromptHost).installView as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2?)?.a = true
                }
            }
            // Kinds 6 and 7 behave the same: each copies the emitted Boolean into the target state
            // flow.
            6 -> { (target as MutableStateFlow<Boolean>).value = value as Boolean }
            7 -> { (target as MutableStateFlow<Boolean>).value = value as Boolean }
            8 -> {
                val store = target as i4.z_2
                if (store.h.a() !is i4.k0_2) store.d(true)
            }
            9 -> {
                // Null results are skipped, and the handlers below set the view-model state back
                // to null once a result is consumed.
                val event = value as ScheduleResult?
                if (event != null) {
                    val sheet = target as ScheduleFormFragment
                    when (event) {
                        is Created -> {
                            val requested = event.entry
                            // embedListener is set below just before the permission request is
                            // launched. While it is set, further Created events do nothing.
                            if (sheet.embedListener == null) {
                                val context = sheet.context
                                if (context != null) {
                                    val broadcast = requested
                                    val onNotificationCheck: (Boolean) -> Unit = { enabled ->
                                        sheet.finishCreated(broadcast, enabled)
                                    }
                                    // There are three outcomes. Notifications enabled finishes
                                    // with true. On API 33 or later without the POST_NOTIFICATIONS
                                    // permission (a check result other than 0, which is granted),
                                    // the permission is requested and the finish is deferred.
                                    // Otherwise notifications are off with nothing to ask for,
                                    // which finishes with false.
                                    if (NotificationManagerCompat.from(sheet.requireContext()).areNotificationsEnabled()) {
                                        onNotificationCheck(true)
                                    } else if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                                            sheet.requireContext(),
                                            "android.permission.POST_NOTIFICATIONS"
                                        ) != 0
                                    ) {
                                        sheet.embedListener = onNotificationCheck
                                        sheet.cameraLauncher.launch("android.permission.POST_NOTIFICATIONS")
                                    } else {
                                        onNotificationCheck(false)
                                    }
                                }
                            }
                        }
                        is Edited -> {
                            val broadcast = event.entry
                            val manager = sheet.activity?.supportFragmentManager
                            // With no activity, or with its state already saved, the result is
                            // left unconsumed in the view model and nothing is shown.
                            if (manager != null && !manager.isStateSaved) {
                                sheet.getScheduleViewModel().mutableState.value = null
                                sheet.sendWithActivity(broadcast, true)
                                ToastHelper.show(sheet, sheet.getString(R.string.sched_saved_title))
                                sheet.dismissAllowingStateLoss()
                            }
                        }
                        is Failed -> {
                            sheet.getScheduleViewModel().mutableState.value = null
                            val error = event.error
                            // Only one level is unwrapped. The exception itself is used if it is
                            // the recoverable auth type, else its cause if there is one, else the
                            // exception itself.
                            val cause = error.exception?.let { it as? UserRecoverableAuthIOException ?: it.cause ?: it }
                            if (cause is UserRecoverableAuthIOException) {
                                // The recovery intent is launched. Only the other failure path
                                // below refreshes the submit button.
                                sheet.cropLauncher.launch(cause.intent)
                            } else {
                                val streamingDisabled = cause is GoogleJsonResponseException &&
                                    cause.details?.errors?.any { it.reason?.contains("liveStreamingNotEnabled") == true } == true
                                if (streamingDisabled) {
                                    if (sheet.isAdded) {
                                        // The set-up sheet's tag check keeps repeated failures
                                        // from stacking several setup sheets.
                                        LiveSetup.showSetupSheet(sheet.requireActivity().supportFragmentManager, "schedule", false)
                                    }
                                } else {
                                    // The message prefers the API error details, then a non-blank
                                    // error message, then the generic string.
                                    val message = (cause as? GoogleJsonResponseException)?.details?.message
                                        ?: error.message?.takeIf { it.isNotBlank() }
                                        ?: sheet.getString(R.string.sched_err_generic)
                                    // isAdded is checked first because requireContext throws once
                                    // the sheet is detached.
                                    if (sheet.isAdded) {
                                        MaterialAlertDialogBuilder(sheet.requireContext())
                                            .setTitle(R.string.sched_err_failed_title)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.ok, null)
                                            .show()
                                    }
                                }
                                sheet.updateSubmitButton()
                            }
                        }
                        else -> {
                            // Any other result is consumed the same way and only refreshes the
                            // submit button.
                            sheet.getScheduleViewModel().mutableState.value = null
                            sheet.updateSubmitButton()
                        }
                    }
                }
            }
            10 -> {
                val state = value as ScheduleStateHolder?
                val controller = target as EndLiveTwitchController
                if (state == null) {
                    // A null state hides both the bottom sheet and the panel itself.
                    controller.panelSheet?.hide()
                    controller.setVisible(false)
                } else {
                    // The recording state is read once, so both sides bind with the same disabled
                    // flag.
                    val disabled = RecordingStore.state.value.isDisabled()
                    controller.sideA?.bind(state, disabled)
                    controller.sideB?.bind(state, disabled)
                    controller.catalog?.render(state, 2)
                    controller.setVisible(true)
                    // Logged only the first time the panel is shown.
                    if (!controller.visibleOnce) {
                        controller.visibleOnce = true
                        Analytics.logEvent(
                            controller.context,
                            "end_live_twitch_shown",
                            "source" to controller.source,
                            "clips" to state.clips.size,
                            "vod" to when (state.vod) {
                                is VodReady -> "ready"
                                VodWaiting -> "waiting"
                                VodNotStored -> "not_stored"
                            },
                        )
                    }
                }
            }
            // Only error results show a toast, and all other results are ignored.
            11 -> { if (value as DataResult<*> is DataResult.Error) { Toast.makeText(target as TwitchPlayerActivity, R.string.sign_in_failed, Toast.LENGTH_SHORT).show() } }
            else -> {
                // Any kind outside 0 to 11 lands here and expects a Boolean for a
                // CameraLiveActivity.
                val busy = value as Boolean
                val activity = target as CameraLiveActivity
                activity.binding.tvMicBusy.visibility = if (busy) View.VISIBLE else View.GONE
            }
        }
    }
}
