/*
 * Captures every argument of BroadcastScheduler.createBroadcast when it is built, so the task can
 * be created in one place and run later from a coroutine by calling the instance. Each call
 * repeats the whole create-or-update request, and onCreated runs again for a new broadcast.
 */
package app.schedule

import android.content.Context
import app.accountlink.YouTubeViewModel
import java.io.File
import java.util.TimeZone

/**
 * Suspend task that creates a new scheduled broadcast or updates an existing one.
 */
class CreateBroadcastCoroutine(
    private val context: Context,
    private val viewModel: YouTubeViewModel,
    private val broadcastId: String?,
    private val form: ScheduleFormValues,
    private val thumbFile: File?,
    private val enableLatencyDvr: Boolean,
    private val deviceTz: TimeZone,
    private val onCreated: () -> Unit
) {

    suspend operator fun invoke(): ScheduleResult {
        return BroadcastScheduler.createBroadcast(
            context = context,
            viewModel = viewModel,
            broadcastId = broadcastId,
            form = form,
            thumbFile = thumbFile,
            enableLatencyDvr = enableLatencyDvr,
            deviceTz = deviceTz,
            onCreated = onCreated
        )
    }
}
