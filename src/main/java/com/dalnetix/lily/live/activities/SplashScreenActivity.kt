package com.dalnetix.lily.live.activities

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import ads.animation.SplashFlowLambda
import app.accountlink.AccountSyncViewModel
import app.audio.SplashAnimator
import app.binding.SplashScreenBinding
import app.streaming.SettingsStore
import app.ui6.SplashScreenBindingInflater
import app.ui6.ViewModelLambda
import app.ui6.splashScreenStart
import dagger.hilt.internal.GeneratedComponentManager
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The launcher: shows the brand while the start-up finishes, then opens the terms on a first start,
 * the permission screen while camera or microphone is missing, or else the home screen.
 */
class SplashScreenActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var injected = false
    lateinit var sharedPreferencesImp: SettingsStore
    lateinit var reminderScheduler: app.reminders.ReminderScheduler
    private val componentManager by lazy { bw.b_2(this) }
    var binding: SplashScreenBinding? = null
    var splashAnimator: SplashAnimator? = null

    /** The account sync's view model, from Hilt's view-model factory (app/ui6/ViewModelLambda hands each piece over). */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy = ViewModelLazy(AccountSyncViewModel::class, ViewModelLambda(this, 1) as () -> ViewModelStore,
        ViewModelLambda(this, 0) as () -> ViewModelProvider.Factory, ViewModelLambda(this, 2) as () -> CreationExtras)

    /** Completed once the start-up load and the account sync are done (or gave up). */
    val loadSignal = CompletableDeferred<Unit>()
    val syncSignal = CompletableDeferred<Unit>()
    val initCompleted = CompletableDeferred<Unit>()
    val interstitialLoaded = CompletableDeferred<Unit>()
    var targetProgress = 0
    var currentProgress = 0

    /** Set once the next screen was opened, so the later signals leave the screen alone. */
    var finished = false

    /** Set once the app-open interstitial was shown (the interstitial role of MultiCallback). */
    var lastTitle = false

    init {
        // ads.ActivityInjector case 18 fills the fields from the screen's component (Hilt's activity component manager).
        addOnContextAvailableListener(ads.ActivityInjector(this, 18))
    }

    override fun generatedComponent(): Any = componentManager.z()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = a80.b_2.D(this, super.defaultViewModelProviderFactory)

    fun requireBinding(): SplashScreenBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        binding = SplashScreenBindingInflater(layoutInflater)
        setContentView(requireBinding().root)
        splashAnimator = SplashAnimator(requireBinding())
        lifecycleScope.launch { splashScreenStart(this@SplashScreenActivity) }
        lifecycleScope.launch(block = SplashFlowLambda.startSplash(this))
    }

    /**
     * The first screen after the splash: the terms until they were accepted (SETUP_USER), then the
     * permission screen until camera and microphone are granted, then home.
     */
    fun openNextScreen() {
        if (finished) return
        finished = true
        val next = when {
            !sharedPreferencesImp.prefs.getBoolean("SETUP_USER", false) -> TermAndConditionActivity::class.java
            hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.RECORD_AUDIO) -> HomeActivity::class.java
            else -> BroadcastPermissionActivity::class.java
        }
        val intent = Intent(this, next)
        // A notification's target (the YouTube ready check's set-up sheet) goes on to home, which opens it.
        if (next == HomeActivity::class.java) intent.putExtra(HomeActivity.EXTRA_OPEN_TARGET, getIntent().getStringExtra(HomeActivity.EXTRA_OPEN_TARGET))
        startActivity(intent)
        finish()
    }

    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == 0

    /** The brand's animations run while the splash shows (a second start leaves running ones alone). */
    override fun onResume() {
        super.onResume()
        splashAnimator?.startAnimations()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The endless chip and halo animators would keep the finished screen's views alive (the
        // chat feed, orbit and equalizer views stop their own when detached).
        splashAnimator?.animators?.forEach { it.cancel() }
        componentManager.a()
    }

    companion object {
        /**
         * The load step (app/ui6/SplashScreenCoroutine's start): nothing is left to load once the
         * Application has run, so the load signal completes and the step waits for the account sync
         * (ads/animation/SplashFlowLambda.startSplash runs it, the interstitial and the next screen).
         */
        @JvmStatic
        suspend fun runStartup(activity: SplashScreenActivity) {
            activity.loadSignal.complete(Unit)
            proceed(activity)
        }

        /** The load step: waits for the load and the sync, then marks the start-up as done. */
        @JvmStatic
        suspend fun proceed(activity: SplashScreenActivity) {
            activity.loadSignal.await()
            activity.syncSignal.await()
            activity.initCompleted.complete(Unit)
            activity.initCompleted.await()
        }
    }
}
