package com.dalnetix.lily.live.activities

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.graphics.blend.ToastHelper
import app.live.dialog2.StreamFlagsIntentWriter
import capture.CaptureResultCallback
import com.dalnetix.lily.live.R

/**
 * Asks the system for screen capture (MediaProjection) and hands the answer on
 * (capture.CaptureResultCallback): on a first start ("EXTRA_IS_FIRST_TIME") it starts the live
 * service of the destination in "SERVER" with the projection; otherwise it publishes the result
 * to the screen or service that is waiting for it. It finishes after either answer.
 */
class RequestScreenCaptureActivity : AppCompatActivity() {

    /** True once the system has answered the capture request. */
    @JvmField
    var resultReceived = false

    /** Whether a granted capture starts the destination's service (a first start) or is only published. */
    @JvmField
    var startServiceOnResult = false

    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CaptureResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startServiceOnResult = intent.getBooleanExtra("EXTRA_IS_FIRST_TIME", false)
        resultReceived = savedInstanceState?.getBoolean("result_received") ?: false
        // The system's dialog is asked for once; a re-created screen waits for its answer.
        if (savedInstanceState == null) {
            val manager = getSystemService(MediaProjectionManager::class.java)!!
            captureLauncher.launch(manager.createScreenCaptureIntent())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("result_received", resultReceived)
    }

    /** The user refused the capture: nothing goes live. */
    fun onCaptureDenied() {
        ToastHelper.show(this, getString(R.string.screen_capture_denied))
    }

    companion object {
        /** Opens the capture request for the multistream destinations switched on. */
        @JvmStatic
        fun startActivity(
            activity: Activity, server: String, youtube: Boolean, facebook: Boolean, twitch: Boolean,
            customRtmp: Boolean, isFirstTime: Boolean,
        ) {
            val intent = Intent(activity, RequestScreenCaptureActivity::class.java)
            intent.putExtra("SERVER", server)
            StreamFlagsIntentWriter(youtube, facebook, twitch, customRtmp).invoke(intent)
            intent.putExtra("EXTRA_IS_FIRST_TIME", isFirstTime)
            activity.startActivity(intent)
        }
    }
}
