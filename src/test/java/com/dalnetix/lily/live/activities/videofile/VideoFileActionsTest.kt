package com.dalnetix.lily.live.activities.videofile

import android.content.ClipboardManager
import kotlinx.coroutines.runBlocking
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import app.binding.LivePlayerBinding
import app.live.dialog2.ChatInputDialog
import com.appodeal.ads.nativead.NativeAdView
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.media.MediaMetadataRetriever
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import app.background.videoDetails

/** The video-file screens' own buttons (app.background.VideoFileActions): link share and copy, retry, chat, end-card ad. */
@RunWith(RobolectricTestRunner::class)
class VideoFileActionsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : VideoFileLiveActivity> open(type: Class<T>): T {
        val screen = Robolectric.buildActivity(type, Intent(app, type)).setup().get()
        runBlocking { Uri.fromFile(java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }).getRealPathFromURIWithThumbFile(screen) }
        idle()
        return screen
    }

    /** A 2160x3840 file turned a quarter (FileFacts, as the pick reads it) shows landscape in a square frame, marked for downscaling. */
    @Test
    fun aVideosSizeAndRotationShapeTheCard() {
        val screen = Robolectric.buildActivity(RTMPVideoLiveActivity::class.java).setup().get()
        val path = java.io.File(app.cacheDir, "big.mp4").apply { writeBytes(ByteArray(8)) }.path
        for ((key, value) in listOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "2160",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "3840", MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "90"))
            ShadowMediaMetadataRetriever.addMetadata(path, key, value)
        screen.ui.bindVideo("big.mp4", "3840x2160", MediaMetadataRetriever().apply { setDataSource(path) }.videoDetails())
        val b = screen.binding as LivePlayerBinding
        assertEquals("H,1:1", (b.videoFrame.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        assertTrue((0 until b.tagFlow.childCount).any { (b.tagFlow.getChildAt(it) as TextView).text == app.getString(R.string.vfl_compat_downscale) })
    }

    /** Live on YouTube, the link row shows the broadcast's link: Copy puts it on the clipboard, Share offers it. */
    @Test
    fun theYouTubeBroadcastsLinkIsCopiedAndShared() {
        val screen = open(YouTubeVideoLiveActivity::class.java)
        val b = screen.binding as LivePlayerBinding
        assertEquals(View.GONE, b.footerBar.visibility)
        screen.onEventData(DataResult.Success(YouTubeEventData("b1", "c1", "rtmp://a.rtmp.youtube.com/live2", RtmpServer.key("va1"))))
        assertTrue(RtmpServer.awaitCondition { b.timer.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, b.footerBar.visibility)
        assertEquals("https://youtu.be/b1", b.infoTextEight.text.toString())

        b.secondaryButton.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("https://youtu.be/b1", clip.getItemAt(0).text.toString())

        b.tertiaryButton.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://youtu.be/b1", send.getStringExtra(Intent.EXTRA_TEXT))

        // Ended, the end panel shares the replay by the same link and asks for its native ad (none from the stand-in).
        b.primaryButton.performClick()
        val panel = b.chatPanel
        assertTrue(RtmpServer.awaitCondition { panel.root.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, panel.btnShareReplay.visibility)
        panel.btnShareReplay.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
    }

    /** A failed go-live step offers Retry, which runs the go-live again (here: no account, so it says so). */
    @Test
    fun aFailedStepsRetryRunsTheGoLiveAgain() {
        val screen = open(FacebookVideoLiveActivity::class.java)
        screen.onLiveVideo(DataResult.Error("quota"))
        idle()
        screen.window.decorView.findViewById<Button>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        idle()
        assertEquals(app.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
    }

    /** Signed in on Twitch, the Chat button shows while live and opens the chat input, whose messages go to the channel. */
    @Test
    fun theChatButtonOpensTheChatInputWhileLive() {
        (app as Application).component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "ana")
        val twitch = open(TwitchVideoLiveActivity::class.java)
        val b = twitch.binding as LivePlayerBinding
        assertEquals(View.GONE, b.nameText.visibility)
        twitch.onStreamKey(DataResult.Success(RtmpServer.key("live")))
        assertTrue(RtmpServer.awaitCondition { b.nameText.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, b.overlayFrame.visibility)
        b.nameText.performClick()
        idle()
        val input = twitch.supportFragmentManager.findFragmentByTag("ChatInputDialog") as ChatInputDialog
        assertNotNull(input.chatListener)
    }

    /** The RTMP screen has no chat to send to; its end panel holds the end-card ad's view, loaded through NativeAdLoader2. */
    @Test
    fun theEndPanelAsksForTheEndCardAd() {
        val screen = open(RTMPVideoLiveActivity::class.java)
        val b = screen.binding as LivePlayerBinding
        screen.startStream(RtmpServer.url + "/va2")
        assertTrue(RtmpServer.awaitCondition { b.timer.visibility == View.VISIBLE })
        assertEquals(View.GONE, b.nameText.visibility)
        b.primaryButton.performClick()
        assertTrue(RtmpServer.awaitCondition { b.chatPanel.root.visibility == View.VISIBLE })
        assertEquals(View.GONE, b.chatPanel.btnShareReplay.visibility)
        assertTrue(b.chatPanel.viewAdsEndStream.getChildAt(0) is NativeAdView)
        assertNotNull(screen.nativeAdLoader)
    }
}
