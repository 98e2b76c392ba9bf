package com.dalnetix.lily.live.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageButton
import android.widget.TextView
import app.live.ui.SettingsFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.profile.information.InformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The screens ads.ActivityInjector names, on their Hilt_* bases. */
@RunWith(RobolectricTestRunner::class)
class InjectorScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun faqSettingsAndInformationCloseFromTheirBackArrow() {
        val faq = Robolectric.buildActivity(FAQRTMPActivity::class.java).setup().get()
        // Case 15's field, from the screen's component.
        assertTrue(faq.sharedPreferencesImp === (app as com.dalnetix.lily.live.Application).component.sharedPrefsStore.get())
        // The first commit's ToolbarBinding holds the FAQ's ad row and toolbar.
        assertEquals(R.id.native_ad_layout, faq.binding.contentBar.id)
        val toolbar = faq.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(faq.isFinishing)

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is SettingsFragment)
        // The first commit's ToolbarLayoutBinding holds the settings toolbar and the line under it.
        assertEquals(R.id.toolbarDivider, settings.binding.divider.id)
        val settingsToolbar = settings.binding.toolbar
        (0 until settingsToolbar.childCount).map { settingsToolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(settings.isFinishing)

        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        info.binding.btnMenu.performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun videoEndedShowsTheVideoAndSharesItThroughAChooser() {
        val intent = Intent(app, VideoEndedActivity::class.java)
            .putExtra(VideoEndedActivity.EXTRA_VIDEO_INFO, VideoInfo(title = "My live", viewCount = "12"))
        val ended = Robolectric.buildActivity(VideoEndedActivity::class.java, intent).setup().get()
        assertEquals("My live", ended.findViewById<TextView>(R.id.videoEndedTitle)!!.text.toString())
        assertEquals("Views: 12", ended.findViewById<TextView>(R.id.videoEndedDetails)!!.text.toString())

        ended.findViewById<TextView>(R.id.btnShareVideo)!!.performClick()
        val chooser = shadowOf(ended).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("video/mp4", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)
    }

    /** No product listed by the store (it can't be reached): a plan tap starts no purchase; the store's page opens. */
    @Test
    fun vipAndRewardGateUnlockNothingWithoutStoreOrAd() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        vip.binding.monthlyPriceText.performClick()
        assertNull(shadowOf(vip).nextStartedActivity)
        assertTrue(vip.viewModel.billingManager.purchasesState.value.not())

        vip.binding.manageSubscriptionText.performClick()
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions"), shadowOf(vip).nextStartedActivity.data)

        // The reward gate: "not now" closes it without unlocking its feature.
        val gateIntent = Intent(app, RewardGateActivity::class.java).putExtra("EXTRA_FEATURE_ID", "voice_changer")
        val gate = Robolectric.buildActivity(RewardGateActivity::class.java, gateIntent).setup().get()
        assertEquals("voice_changer", gate.feature)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnNotNow)!!.performClick()
        assertTrue(gate.isFinishing && !gate.rewardResolved)
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }

    @Test
    fun webAuthReturnsTheLocalhostRedirect() {
        val intent = Intent(app, WebAuthActivity::class.java).putExtra("SERVER", "TWITCH_SERVER")
        val auth = Robolectric.buildActivity(WebAuthActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(auth.binding.webView).lastLoadedUrl.startsWith("https://id.twitch.tv/oauth2/authorize"))
        assertTrue(!auth.onRedirect(Uri.parse("https://id.twitch.tv/login"), "TWITCH_SERVER"))

        val redirect = Uri.parse("http://localhost#access_token=abc&token_type=bearer")
        assertTrue(auth.onRedirect(redirect, "TWITCH_SERVER"))
        assertTrue(auth.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertEquals(redirect, shadowOf(auth).resultIntent.data)
    }
}
