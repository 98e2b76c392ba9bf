package com.dalnetix.lily.live.activities.screens

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.live.dialog2.OverlayImageFragment

/**
 * The live dashboard's image tool over other apps (LiveStreamService.openDrawConfig(3)): it shows
 * OverlayImageFragment, which closes this screen when it is placed or cancelled.
 */
class DrawConfigActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            OverlayImageFragment().show(supportFragmentManager, "overlay_image")
        }
    }
}
