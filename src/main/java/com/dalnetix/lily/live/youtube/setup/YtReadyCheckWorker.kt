/*
 * Background job that checks whether YouTube live streaming is set up for one Google account email
 * and posts a notification once it is. scheduleReadyCheck enqueues the job under one unique work
 * name, passing the email and an attempt count as input. doWork skips emails already flagged ready
 * in shared preferences, builds a YouTube client for that account and calls
 * LiveSetup.checkLiveSetup. A ready result calls showYtSetupNotification, and a not-enabled or
 * error result may queue one follow-up check 12 hours later.
 */
package com.dalnetix.lily.live.youtube.setup

import android.accounts.Account
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.core.AppContext
import app.di.YoutubeUtils
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.SplashScreenActivity
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import live.setup.ErrorState
import live.setup.LiveSetup
import live.setup.SetupNotEnabled
import live.setup.SetupReady
import java.util.concurrent.TimeUnit

class YtReadyCheckWorker(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing email ends the job as success without any check, so nothing is rescheduled.
        val email = inputData.getString("email") ?: return Result.success()
        val attempt = inputData.getInt("attempt", 0)
        val context = applicationContext

        // Skip if already confirmed ready
        val prefs = context.applicationContext.getSharedPreferences("youtube_live_setup", android.content.Context.MODE_PRIVATE)
        if (prefs.getString("ready_${email.trim().lowercase()}", null) != null) {
            return Result.success()
        }

        // Every path below returns success; retries happen only by scheduling a new job through
        // scheduleReadyCheck, never through WorkManager's own retry.
        try {
            val credential = GoogleAccountCredential.usingOAuth2(
                context, listOf(*YoutubeUtils.SCOPES)
            )
            // Binding the email as the selected account makes the credential act for that user.
            credential.selectedAccount = Account(email, context.packageName)
            val youtube = YouTube.Builder(
                GoogleNetHttpTransport.newTrustedTransport(), GsonFactory.getDefaultInstance(), credential
            )
                .setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication")
                .build()
            val setup = LiveSetup.checkLiveSetup(context, youtube, email)
            when (setup) {
                is SetupReady -> {
                    // The channel title falls back to the email when it is null.
                    showYtSetupNotification(context, setup.channel.title ?: email)
                }
                is SetupNotEnabled, is ErrorState -> {
                    // This allows one follow-up at most: attempt 0 gives 1 < 2 and queues attempt
                    // 1, while attempt 1 gives 2 < 2 and stops. Other setup states fall through to
                    // the empty branch.
                    if (attempt + 1 < 2) {
                        // APPEND_OR_REPLACE queues the new request behind this still-running job
                        // under the same name instead of cancelling it.
                        scheduleReadyCheck(context, email, 12, attempt + 1, ExistingWorkPolicy.APPEND_OR_REPLACE)
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // The exception is not rethrown, so a failed check neither retries nor queues a
            // follow-up.
            AppContext.apiBridge.logWarningToAll()
        }

        return Result.success()
    }

    companion object {
        /**
         * Queues a check of [email]'s live readiness [delayHours] hours from now under the one
         * unique name "yt_live_ready_check"; [policy] says what happens to a check already queued.
         */
        @JvmStatic
        fun scheduleReadyCheck(context: Context, email: String?, delayHours: Long, attempt: Int, policy: ExistingWorkPolicy) {
            // A null email is stored as is, and the job it starts then ends at once.
            val request = OneTimeWorkRequest.Builder(YtReadyCheckWorker::class.java)
                .setInitialDelay(delayHours, TimeUnit.HOURS)
                .setInputData(workDataOf("email" to email, "attempt" to attempt))
                .build()
            // Because every request uses this one name, the policy decides whether a check already
            // queued is kept, replaced or followed.
            WorkManager.getInstance(context).enqueueUniqueWork("yt_live_ready_check", policy, request)
        }

        fun showYtSetupNotification(context: Context, channelName: String) {
            // When notifications are disabled, the method returns before creating the channel as
            // well.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return

            // Notification channels exist only from API 26 on, and creating a channel whose id
            // already exists again does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager::class.java)
                    ?.createNotificationChannel(
                        NotificationChannel(
                            "CHANNEL_YT_SETUP", context.getString(R.string.yt_setup_notif_channel),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ))
            }

            val pi = PendingIntent.getActivity(
                context,
                7330,
                Intent(context, SplashScreenActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task carrying
                    // this target extra.
                    putExtra(
                        "extra_open_target",
                        "YT_SETUP"
                    )
                }
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(context, "CHANNEL_YT_SETUP")
                .setSmallIcon(R.drawable.ic_lily_live)
                .setContentTitle(context.getString(R.string.yt_setup_notif_title))
                .setContentText(context.getString(R.string.yt_setup_notif_body, channelName))
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build()

            try {
                // This uses the same value as the pending intent's request code, so a later ready
                // notification replaces one still shown. Only SecurityException is caught, and it
                // is logged rather than rethrown.
                NotificationManagerCompat.from(context).notify(7330, notification)
            } catch (e: SecurityException) {
                AppContext.apiBridge.logWarningToAll()
            }
        }
    }
}
