package com.dalnetix.lily.live.profile.information

import android.os.Bundle
import app.binding.FragmentHostBinding as ActivityInformationBinding
import app.ui.information.ActivityInformationInflater

/**
 * The information screen, opened from the profile's information row (app.profile.ProfileClickListener
 * kind 4): a back button that closes it and the information list's container, where the layout places the
 * help-links preference screen (app.live.ui.InfoFragment).
 */
class InformationActivity : Hilt_InformationActivity() {
    lateinit var binding: ActivityInformationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInformationInflater(layoutInflater)
        setContentView(binding.root)
        // The back button finishes the screen (app.listeners.SheetClickHandler kind 13 when it comes in).
        binding.btnMenu.setOnClickListener { finish() }
    }
}
