package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads4.NativeAdLoader2
import app.streaming.SettingsStore
import app.ui6.TermConditionInflater
import app.ui6.TermsAcceptAction
import dagger.hilt.internal.GeneratedComponentManager
import databinding.ActivityTermConditionBinding

/**
 * The terms of a first start: the policies to read and an "I agree" button that records the
 * acceptance and moves on (app.ui6.TermsAcceptAction).
 */
class TermAndConditionActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var injected = false
    lateinit var sharedPreferencesImp: SettingsStore
    private val componentManager by lazy { bw.b_2(this) }
    var binding: ActivityTermConditionBinding? = null

    init {
        // ads.ActivityInjector case 19 fills the fields from the screen's component (Hilt's activity component manager).
        addOnContextAvailableListener(ads.ActivityInjector(this, 19))
    }

    override fun generatedComponent(): Any = componentManager.z()

    fun requireBinding(): ActivityTermConditionBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        binding = TermConditionInflater.INFLATER(layoutInflater)
        setContentView(requireBinding().root)
        requireBinding().btnAgree.setOnClickListener { TermsAcceptAction(this, 0).invoke() }
        // The native ad under the policies, unless the user bought the removal of ads.
        if (!sharedPreferencesImp.isRemoveAds) {
            (TermsAcceptAction(this, 1).invoke() as NativeAdLoader2).requestAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentManager.a()
    }
}
