/*
 * Runs one startup step per instance, chosen by taskId in run, so each job is its own Runnable.
 * Most ids hand the context to another library. Id 4 schedules id 5 on its own worker thread, and
 * ids 6, 8 and 12 run the private helpers below. Any other id, negative ones included, stores the
 * app-specific external files directory named NGSDKVpaidAds, which can be null when that storage
 * is unavailable.
 */
package com.adjust.sdk

import adrequest.AdRequestSupplier
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import applog.LogHolder
import audio.SoundState
import audio.TaggedLogger
import com.applovin.impl.la
import com.chartboost.sdk.Chartboost
import com.google.firebase.FirebaseApp
import com.my.tracker.obfuscated.b1_2
import com.pubmatic.sdk.common.utility.POBSharedPreferenceUtil
import com.startapp.sdk.internal.jh
import app.discover.expiry.DiscoverSync
import errors.ErrorReporter
import app.util4.TextBitmaps
import localestore.DelegateCallback
import savedstate.LocaleListParser
import savedstate.LocaleManagerHelper
import savedstate.LocaleSettings
import app.ui4.AppSettings
import app.ui4.FirebaseHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import net.pubnative.lite.sdk.utils.SoundUtils
import net.pubnative.lite.sdk.vpaid.utils.FileUtils

class StartupTask : Runnable
{
    val context: Context

    val taskId: Int

    constructor(context: Context, id: Int)
    {
        this.context = context

        this.taskId = id
    }

    override fun run()
    {
        when ( taskId )
        {
            0 -> AdjustInstance.c(context)

            1 -> b1_2.e(context)

            2 -> POBSharedPreferenceUtil.b(context)

            3 -> jh.e(context)

            // A pool with no core threads, at most one worker and no keep-alive. execute starts
            // one thread for task 5, and that thread exits once the queue is empty, so the ad
            // request runs off the calling thread.
            4 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                .execute(StartupTask(context, 5))

            5 -> AdRequestSupplier.request(context, la(2),
                AdRequestSupplier.Params, false )

            6 -> updateSoundState(context)

            7 -> Chartboost.a(context)

            8 -> syncAppLocales(context)

            9 -> LocaleSettings.applySaved(context)

            10 -> SoundUtils.a(context)

            11 -> FileUtils.a(context)

            12 -> launch(context)

            else -> TextBitmaps.cacheFile = context.getExternalFilesDir("NGSDKVpaidAds")

        }
    }

    // Caches whether the ringer volume is muted
    private fun updateSoundState(context: Context)
    {
        try
        {
            // The string "audio" is the audio service name; the cast allows null, which is checked
            // next.
            val audioManager = context.getSystemService("audio") as AudioManager?

            if ( audioManager != null )
            {
                // Muted means a ring-stream volume of exactly 0; any other volume counts as not
                // muted.
                SoundState.lastMutedState = audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0

                SoundState.lastCheckTime = System.currentTimeMillis()

                TaggedLogger.debug("SoundUtils", "Update and return lastMutedState")
            }
        }
        catch ( exc: SecurityException )
        {
            // SecurityException is caught before Exception because the first matching catch wins;
            // otherwise the general branch would take it.
            ErrorReporter.onError()

            TaggedLogger.error("SoundUtils", "Security Error fetching sound state: ", exc)
        }
        catch ( exc: Exception )
        {
            ErrorReporter.onError()

            TaggedLogger.error("SoundUtils", "Error fetching sound state: ", exc)
        }
        finally
        {
            // Cleared on success, on failure and on the missing-service path alike, so the flag
            // does not stay set after this returns.
            SoundState.isUpdating = false
        }
    }

    // Hands the stored application locales to the system once, then enables the metadata holder service
    private fun syncAppLocales(context: Context)
    {
        // Below API 33, nothing is handed over and only localesSynced is set.
        if ( Build.VERSION.SDK_INT >= 33 )
        {
            val name = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")

            // The enabled state of this component marks the hand-over as done: once it is enabled,
            // later runs skip the whole block.
            if ( context.packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED )
            {
                // Stored locales are applied only when the current list is empty, so locales
                // already set are left alone.
                if ( LocaleSettings.currentLocales().impl.localeList.isEmpty() )
                {
                    val storedLocales = DelegateCallback.readStoredLocales(context)

                    val localeService = context.getSystemService("locale")

                    if ( localeService != null )
                    {
                        LocaleManagerHelper.applyLocales(localeService, LocaleListParser.parse(storedLocales))
                    }
                }

                // Enabled even when no locales were applied; DONT_KILL_APP keeps the process
                // running through the change.
                context.packageManager.setComponentEnabledSetting(name,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            }
        }

        // Set on every path, including below API 33.
        LocaleSettings.localesSynced = true
    }

    private fun launch(context: Context)
    {
        try
        {
            // Firebase-dependent work starts only when at least one FirebaseApp exists and
            // AppSettings.isActive holds.
            FirebaseApp.getApps(context).let {
                    apps -> if ( apps.isNotEmpty() && AppSettings.isActive )
            {
                FirebaseHolder.initialize()

                DiscoverSync.startIfNeeded(context)
            }
            }

            // Reached only without an exception; a throw from the work above skips markDone and
            // only logs a warning.
            AppSettings.markDone()

        } catch ( exc: Exception ) { LogHolder.callbackAdapter.logWarningToAll() }
    }


}
