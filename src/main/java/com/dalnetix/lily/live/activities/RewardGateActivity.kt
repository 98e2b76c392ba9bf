package com.dalnetix.lily.live.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.live.stream.BillingManager
import app.streaming.SettingsStore
import app.ui6.CancelListener
import app.ui6.RewardGateClickListener
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Job

/**
 * The gate in front of a feature a free user unlocks with a rewarded ad, opened by the voice changer
 * panel of the services (extra EXTRA_FEATURE_ID): watch an ad, go VIP, or leave
 * (app.ui6.RewardGateClickListener modes 0-2, app.ui6.CancelListener). The reward is granted only by
 * the ad's reward callback; the ads here answer "no fill", so the feature stays locked.
 */
class RewardGateActivity : Hilt_RewardGateActivity() {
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
        feature = intent.getStringExtra("EXTRA_FEATURE_ID") ?: ""
        showGate()
    }

    /** The gate's choices: watch a rewarded video, go VIP, or not now (RewardGateClickListener modes 0-2). */
    private fun showGate() {
        val view = layoutInflater.inflate(R.layout.dialog_reward_gate, null)
        val dialog = AlertDialog.Builder(this).setView(view).setOnCancelListener(CancelListener(this, 0)).create()
        view.findViewById<View>(R.id.btnWatchAd)!!.setOnClickListener(RewardGateClickListener(dialog, this, 0))
        view.findViewById<View>(R.id.btnGoVip)!!.setOnClickListener(RewardGateClickListener(dialog, this, 1))
        view.findViewById<View>(R.id.btnNotNow)!!.setOnClickListener(RewardGateClickListener(dialog, this, 2))
        dialog.show()
    }

    /** The app's billing manager (whether the user bought the removal of ads). */
    fun getBilling(): BillingManager = (application as Application).billingClientWrapper.get() as BillingManager
}
