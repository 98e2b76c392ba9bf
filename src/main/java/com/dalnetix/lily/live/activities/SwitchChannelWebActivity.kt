package com.dalnetix.lily.live.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The YouTube channel switch's web page: its token step (ad.view.CallbackAdapter kind 22) keeps the
 * access token here and opens YoutubeCameraTokenActivity with it. No file in the build opens it.
 */
class SwitchChannelWebActivity : AppCompatActivity() {
    var accessToken: String? = null
}
