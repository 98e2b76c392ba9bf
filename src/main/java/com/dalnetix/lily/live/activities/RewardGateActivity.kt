package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.streaming.SettingsStore
import com.dalnetix.lily.live.Application
import kotlinx.coroutines.Job

/**
 * The gate in front of a feature a free user unlocks with a rewarded ad, opened by the voice changer
 * panel of the services (extra EXTRA_FEATURE_ID): watch an ad, go VIP, or leave
 * (app.ui6.RewardGateClickListener modes 0-2, app.ui6.CancelListener). The reward is granted only by
 * the ad's reward callback; the ads here answer "no fill", so the feature stays locked.
 */
// Extends AppCompatActivity until ads/ActivityInjector and Hilt_RewardGateActivity come in (then: Hilt_RewardGateActivity(),
// whose injector case 16 sets sharedPreferencesImp; drop the line in onCreate that does it meanwhile).
class RewardGateActivity : AppCompatActivity() {
    lateinit var sharedPreferencesImp: SettingsStore

    /** The feature the gate unlocks (EXTRA_FEATURE_ID), e.g. "voice_changer". */
    var feature: String = ""

    /** Set by whichever comes first, the reward callback or the 15 s no-fill timeout. */
    @Volatile
    var rewardResolved = false

    /** Set once the user left the loading dialog, or once the ad is shown. */
    var cancelled = false

    /** The wait for the rewarded ad; cancelled with the loading dialog. */
    var job: Job? = null
    var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferencesImp = (application as Application).component.sharedPrefsStore.get()
        feature = intent.getStringExtra("EXTRA_FEATURE_ID") ?: ""
        // The gate's choices (RewardGateClickListener) wait for their pieces: app.ads.RewardedVideoCallback,
        // app.live.dialog2.ActionRunner kind 16, app.coroutines.CoroutineLauncher and app.background.BackgroundTask
        // kind 29 (written nowhere). Until then the gate offers nothing and closes: the feature stays locked.
        finish()
    }
}
