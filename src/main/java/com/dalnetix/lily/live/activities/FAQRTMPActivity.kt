package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.streaming.SettingsStore
import app.ui6.FaqRtmpInflater
import dagger.hilt.internal.GeneratedComponentManager
import databinding.ActivityFaqRtmpBinding

/**
 * The RTMP FAQ: a toolbar whose back arrow closes the screen, the FAQ's fragment host and a native ad
 * row. No Hilt base is written for it: like the splash and terms screens it holds Hilt's activity
 * component manager itself, and ads.ActivityInjector case 15 fills its settings store.
 */
class FAQRTMPActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var injected = false
    lateinit var sharedPreferencesImp: SettingsStore
    private val componentManager by lazy { bw.b_2(this) }
    lateinit var binding: ActivityFaqRtmpBinding

    init {
        // ads.ActivityInjector case 15 fills the fields from the screen's component (Hilt's activity component manager).
        addOnContextAvailableListener(ads.ActivityInjector(this, 15))
    }

    override fun generatedComponent(): Any = componentManager.z()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        binding = FaqRtmpInflater.INFLATER(layoutInflater)
        setContentView(binding.root)
        // The back arrow finishes the screen (ui.endcard.ClickActionListener kind 17 when it comes in).
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentManager.a()
    }

    companion object {
        /** Read by the toolbar's click handler (ui.endcard.ClickActionListener kind 17); it has no effect there. */
        @JvmField
        val screenId = 0
    }
}
