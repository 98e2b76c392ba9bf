package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivitySettingsBinding
import app.live.ui.SettingsFragment
import app.ui6.SettingsBindingInflater
import com.dalnetix.lily.live.R
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The settings list as a screen of its own, opened from the camera live screen's settings action
 * (app.live.ui2.CameraActionLambda kind 16): a toolbar whose back arrow closes it, and the settings
 * fragment in its container.
 */
// Extends AppCompatActivity until ads/ActivityInjector and Hilt_SettingsActivity come in (then: Hilt_SettingsActivity(),
// which holds the component manager below; its injector case 17 sets no field). The settings fragment is a Hilt
// fragment, so its activity must hand out Hilt's activity component.
class SettingsActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { bw.b_2(this) }
    lateinit var binding: ActivitySettingsBinding

    override fun generatedComponent(): Any = componentManager.z()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        binding = SettingsBindingInflater(layoutInflater)
        setContentView(binding.root)
        // The back arrow finishes the screen (ui.endcard.ClickActionListener kind 19 when it comes in).
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, SettingsFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentManager.a()
    }

    companion object {
        /** Read by the toolbar's click handler (ui.endcard.ClickActionListener kind 19); it has no effect there. */
        @JvmField
        val screenId = 0
    }
}
