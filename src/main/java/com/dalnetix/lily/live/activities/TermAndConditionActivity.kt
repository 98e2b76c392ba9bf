package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads4.NativeAdLoader2
import app.streaming.SettingsStore
import app.ui6.TermConditionInflater
import app.ui6.TermsAcceptAction
import com.dalnetix.lily.live.Application
import databinding.ActivityTermConditionBinding

/**
 * The terms of a first start: the policies to read and an "I agree" button that records the
 * acceptance and moves on (app.ui6.TermsAcceptAction).
 */
class TermAndConditionActivity : AppCompatActivity() {
    var injected = false
    lateinit var sharedPreferencesImp: SettingsStore
    var binding: ActivityTermConditionBinding? = null

    init {
        // The settings store comes from the app's component (what ads.ActivityInjector case 19 assigns).
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                sharedPreferencesImp = (applicationContext as Application).component.sharedPrefsStore.get()
            }
        }
    }

    fun requireBinding(): ActivityTermConditionBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermConditionInflater.INFLATER(layoutInflater)
        setContentView(requireBinding().root)
        requireBinding().btnAgree.setOnClickListener { TermsAcceptAction(this, 0).invoke() }
        // The native ad under the policies, unless the user bought the removal of ads.
        if (!sharedPreferencesImp.isRemoveAds) {
            (TermsAcceptAction(this, 1).invoke() as NativeAdLoader2).requestAd()
        }
    }
}
