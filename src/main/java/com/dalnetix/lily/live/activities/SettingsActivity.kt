package com.dalnetix.lily.live.activities

import android.os.Bundle
import app.binding.ActivitySettingsBinding
import app.live.ui.SettingsFragment
import app.ui6.SettingsBindingInflater
import com.dalnetix.lily.live.R

/**
 * The settings list as a screen of its own, opened from the camera live screen's settings action
 * (app.live.ui2.CameraActionLambda kind 16): a toolbar whose back arrow closes it, and the settings
 * fragment in its container.
 */
// The settings fragment is a Hilt fragment: its activity hands out Hilt's activity component (Hilt_SettingsActivity's
// component manager; its injector case 17 sets no field).
class SettingsActivity : Hilt_SettingsActivity() {
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    companion object {
        /** Read by the toolbar's click handler (ui.endcard.ClickActionListener kind 19); it has no effect there. */
        @JvmField
        val screenId = 0
    }
}
