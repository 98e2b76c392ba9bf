package com.dalnetix.lily.live.rtmppreset

import analytics.Analytics
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import app.accountlink.RtmpViewModel
import app.binding.RtmpPresetSetupBinding
import dagger.hilt.android.AndroidEntryPoint
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpPresetEditor
import rtmp.preset.RtmpPresets

/**
 * Per-service RTMP preset setup screen: one Activity template and one
 * [RtmpPresetEditor], driven by a [rtmp.preset.RtmpPreset] registry entry.
 *
 * Entry  : Intent extra [EXTRA_PRESET_ID] selects the preset.
 *
 * Its Hilt base (Hilt_RtmpPresetSetupActivity, injector case 13) holds Hilt's activity component
 * manager, so the view model comes from Hilt's factory.
 */
@AndroidEntryPoint
class RtmpPresetSetupActivity : Hilt_RtmpPresetSetupActivity() {

    val viewModel: RtmpViewModel by viewModels()

    private lateinit var binding: RtmpPresetSetupBinding
    private lateinit var form: RtmpPresetEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null or unknown id yields no preset; finish() closes the screen before any layout is
        // set or analytics logged.
        val preset = RtmpPresets.forId(intent.getStringExtra(EXTRA_PRESET_ID))
            ?: return finish()

        binding = RtmpPresetSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true

        // Platforms that issue a new key per session: clear the stored key
        // once on a fresh open (not on recreation).
        if (preset.keyRotatesPerSession && savedInstanceState == null) {
            val store = viewModel.rtmpRepository.destinationStore
            // Only destinations already stored are touched, so no entry is created for a preset
            // the user never saved.
            if (store.destinationIds().contains(preset.id)) {
                store.prefs.edit()
                    .putString(DestinationStore.prefKey(preset.id, "key"), "")
                    .apply()
            }
        }

        // Loaded after the rotation clear, so the editor sees the emptied key rather than the
        // stale one.
        val saved = viewModel.rtmpRepository.destinationStore.loadDestination(preset.id)
        form = RtmpPresetEditor(
            binding = binding,
            preset = preset,
            saved = saved,
            firstId = System.currentTimeMillis(),
            selectPreset = { selected ->
                startActivity(
                    android.content.Intent(this, RtmpPresetSetupActivity::class.java).apply {
                        // Picking another preset opens a fresh instance and finishes this one, so
                        // savedInstanceState is null there and the key clear and open event run
                        // for the new preset.
                        putExtra(EXTRA_PRESET_ID, selected.id)
                    }
                )
                finish()
            },
        )
        form.render()
        binding.btnBack.setOnClickListener { finish() }

        // Logged only on a fresh open, not on recreation.
        if (savedInstanceState == null) {
            Analytics.logEvent(this, "rtmp_preset_open", "preset" to preset.id)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hide the stream key when the screen goes to the background.
        if (::form.isInitialized) {
            form.setKeyVisible(false)
        }
    }

    companion object {
        /** Selects the [rtmp.preset.RtmpPreset] to render. */
        const val EXTRA_PRESET_ID = "rtmp_preset_id"
    }
}
