package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The overlay-permission guide started over the system's "display over other apps" settings
 * (app.live.dialog2.OverlayPermissionAction): it says where to switch the permission on and closes
 * itself after 4 s (as app/ui8/ScreenTaskCoroutine's kind 4 does).
 */
class SliderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slider)
        lifecycleScope.launch {
            delay(4000L)
            finish()
        }
    }
}
