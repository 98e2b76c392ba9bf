package com.dalnetix.lily.live.activities.camera_live

import android.content.DialogInterface
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import platforms.BrowserSignIn
import platforms.KickPlatform
import platforms.LocalPlatformServer

/**
 * Kick from the Home tab, against the replacement of Kick's servers: a refused sign-in is told; an allowed one
 * signs in, and the row opens the camera screen, whose go-live streams to the channel's ingest with its key; the end
 * button ends the live.
 */
@RunWith(RobolectricTestRunner::class)
class KickGoLiveTest {
    @After
    fun stop() = LocalPlatformServer.stop()

    @Test
    fun aRefusedSignInIsToldThenSignInGoLiveAndEnd() {
        val app = RuntimeEnvironment.getApplication()
        val kick = KickPlatform.pointApp(app, LocalPlatformServer.start())
        BrowserSignIn.phone()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tab = home.currentFragment as GoLiveFragment
        tab.onPlatformClick(PlatformModel("KICK_SERVER"))
        BrowserSignIn.answer(home, "consent=deny")
        BrowserSignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.kick_sign_in_failed), ShadowToast.getTextOfLatestToast())

        tab.onPlatformClick(PlatformModel("KICK_SERVER"))
        BrowserSignIn.answer(home, "consent=allow&login=lily")
        BrowserSignIn.waitFor { tab.accountNameFor("KICK_SERVER").isNotEmpty() }
        assertEquals("lily", tab.accountNameFor("KICK_SERVER"))

        tab.onPlatformClick(PlatformModel("KICK_SERVER"))
        ShadowLooper.idleMainLooper()
        val screen = Robolectric.buildActivity(KickCameraLiveActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The screen reads the channel first (its link: https://kick.com/NAME); the button takes one tap a second.
        BrowserSignIn.waitFor { screen.pendingKey != null }
        assertEquals("https://kick.com/lily", screen.pendingKey)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        screen.binding.btnGoLive.performClick()
        BrowserSignIn.waitFor { screen.streamSession != null }
        assertEquals("rtmp://127.0.0.1:1935/live/" + kick.channel("lily").streamKey, screen.streamSession!!.config)

        screen.binding.ivEndLive.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BrowserSignIn.waitFor { !screen.isStreaming() }
        assertFalse(screen.isStreaming())
    }
}
