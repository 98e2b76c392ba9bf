/*
 * Packs one schedule-form operation into a no-argument function, chosen by an action code, so
 * listeners and callbacks can run it later. Most codes change form state, such as audience,
 * privacy, latency or the cover, and return Unit. Code 5 returns the edited entry parsed from the
 * form arguments, and code 6 returns the form's child fragment manager. Code 14 is the submit
 * path: it checks the title, then the selected platform's login state, then how soon the chosen
 * start is. Only then does it call submit, either directly or after a warning.
 */
package app.schedule

import com.dalnetix.lily.live.R
import app.ads.tasks.ActionClickListener
import app.ads.tasks.MultiActionListener
import app.graphics.blend.ToastHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONObject

// --- Schedule Dialog Logic ---

class ScheduleDialogAction2(private val fragment: ScheduleFormFragment, private val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        val form = fragment
        when (action) {
            0 -> {
                form.setAudience(1)
            }
            1 -> {
                form.setAudience(2)
            }
            2 -> {
                form.setPrivacy("public")
            }
            3 -> {
                form.setPrivacy("unlisted")
            }
            4 -> {
                form.setPrivacy("private")
            }
            5 -> {
                // Gives null when the argument is missing or its JSON cannot be parsed into a
                // ScheduledBroadcast.
                return form.arguments?.getString("edit_entry_json")
                    ?.let { json -> kotlin.runCatching { ScheduledBroadcast.fromJson(JSONObject(json)) }.getOrNull() }
            }
            6 -> {
                return form.childFragmentManager
            }
            7 -> {
                // A login was started: the Twitch status is checked again once the form returns.
                form.twitchSection?.let {
                    it.eligible = null
                    it.pending = false
                }
            }
            8 -> {
                form.applyPlatformLayout()
            }
            9 -> {
                form.showTwitchScopeDialog()
            }
            10 -> {
                // The form closes only when the schedule view model has no pending work.
                // Dismissing allows state loss, so it does not throw after state has been saved.
                if (!form.getScheduleViewModel().hasPending()) form.dismissAllowingStateLoss()
            }
            11 -> {
                form.setLatency("normal")
            }
            12 -> {
                form.setLatency("low")
            }
            13 -> {
                form.setLatency("ultraLow")
            }
            14 -> {
                val title = form.binding.edtTitle.text.toString()
                if (title.isBlank()) {
                    ToastHelper.show(form, form.getString(R.string.sched_err_title))
                } else {
                    val targets = form.buildPlatformStates()
                    // Looks up the selected platform's state; a platform with no entry falls
                    // through to the time checks.
                    val status = targets[form.selectedPlatform]

                    when (status) {
                        // A logged-out platform blocks scheduling here; the user is offered a
                        // sign-in to that platform instead of a submit.
                        PlatformState.LOGGED_OUT -> {
                            // The platform is captured now so the dialog's sign-in button acts on
                            // the platform that was selected when it opened.
                            val platformToLogout = form.selectedPlatform
                            val allVm = form.getHomeViewModel()
                            form.context?.let { ctx ->
                                MaterialAlertDialogBuilder(ctx)
                                    .setTitle(ctx.getString(R.string.sched_multi_login_title, ToastHelper.platformLabel(ctx, platformToLogout)))
                                    .setMessage(R.string.sched_multi_login_body)
                                    .setPositiveButton(R.string.sched_multi_login_action, MultiActionListener(form, 2, platformToLogout, allVm))
                                    .setNegativeButton(R.string.cancel, null)
                                    .show()
                            }
                        }
                        PlatformState.BLOCKED -> {
                            ToastHelper.show(form, form.getString(R.string.sched_multi_tw_not_affiliate))
                        }
                        else -> {
                            val now = System.currentTimeMillis()
                            // This is the chosen start in epoch milliseconds. With no chip
                            // controller it is 0, which always counts as past.
                            val selSec = form.scheduleChipController?.selectedStartMs ?: 0L
                            val soonThreshold = now + 15 * 60 * 1000
                            val pastThreshold = now + 60 * 1000

                            // Starts at or before one minute from now are rejected, and starts
                            // within 15 minutes (900,000 ms) get a warning. For example, a start
                            // 30 s ahead is PAST, 10 minutes ahead is SOON, and 20 minutes ahead
                            // goes straight to submit.
                            val safety = when {
                                selSec <= pastThreshold -> DeviceStats.PAST
                                selSec < soonThreshold -> DeviceStats.SOON
                                else -> DeviceStats.OK
                            }
                            when (safety) {
                                DeviceStats.PAST -> ToastHelper.show(form, form.getString(R.string.sched_err_past))
                                DeviceStats.SOON -> {
                                    // The warning lets the user confirm through
                                    // ActionClickListener or cancel and keep editing.
                                    MaterialAlertDialogBuilder(form.requireContext())
                                        .setMessage(R.string.sched_warn_soon)
                                        .setPositiveButton(R.string.sched_schedule_anyway, ActionClickListener(form, 8))
                                        .setNegativeButton(R.string.cancel, null)
                                        .show()
                                }
                                DeviceStats.OK -> form.submit()
                            }
                        }
                    }
                }
            }
            15 -> {
                // Opens the content picker limited to image MIME types. The picked Uri comes back
                // through FragmentResultHandler kind 0.
                form.imagePicker.launch("image/*")
            }
            16 -> {
                form.imagePicker.launch("image/*")
            }
            else -> {
                // The cached copy of a picked image is deleted, and the cover reverts to the
                // form's own path and URL.
                form.coverFile?.delete()
                form.coverFile = null
                form.showCover(form.coverPath, form.coverUrl)
            }
        }
        return Unit
    }
}
