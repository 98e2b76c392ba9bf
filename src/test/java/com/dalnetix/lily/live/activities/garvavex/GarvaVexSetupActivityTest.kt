package com.dalnetix.lily.live.activities.garvavex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.garvavex.FrameCatalog
import app.garvavex.SetupIntentHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RequestScreenCaptureActivity
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.services.TwitchService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class GarvaVexSetupActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(platform: String): GarvaVexSetupActivity =
        Robolectric.buildActivity(
            GarvaVexSetupActivity::class.java,
            Intent(app, GarvaVexSetupActivity::class.java).putExtra("game_live_setup_platform", platform)
        ).setup().get()

    @Test
    fun opensForThePlatformWithTheAccountAndItsTitle() {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("KEY_LAST_LIVE_USERNAME", "Ana").commit()
        val activity = open("TWITCH_SERVER")
        val binding = activity.binding
        assertEquals("Ana", binding.platformAccount.text.toString())
        assertEquals("Ana " + activity.getString(R.string.broadcast_title), binding.titleInput.text.toString())
        assertTrue(open("NOWHERE").isFinishing)
    }

    @Test
    fun theShippedKitsAreOfferedAsLooksAndAKitShowsTheLayoutButton() {
        val activity = open("RECORD_LOCAL")
        // The look row: "None", then the kits of live_components/kits.
        val chips = activity.binding.kitChips
        assertEquals(1 + activity.scenes.size, chips.childCount)
        assertEquals("minimal", activity.scenes.first().id)
        chips.getChildAt(1).performClick()
        assertEquals("minimal", activity.look.kitId)
        assertEquals(View.VISIBLE, activity.binding.editLayout.visibility)
    }

    @Test
    fun goLiveSavesTheLookAndTheAudioInputCode() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = open("RECORD_LOCAL")
        // Game audio joins the microphone: code "2"; the camera is turned on.
        activity.binding.gameAudioToggle.rootView.performClick()
        activity.binding.cameraToggle.rootView.performClick()
        activity.binding.goLive.performClick()
        assertEquals("2", activity.sharedPreferencesImp.audioGameInput)
        val saved = activity.lookStore().loadDefault()
        assertTrue(saved.mic && saved.gameAudio && saved.camera)
        // The destination's game live starts through the capture request, with the settings on its intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RequestScreenCaptureActivity::class.java.name, started.component!!.className)
        assertEquals("RECORD_LOCAL", started.getStringExtra("SERVER"))
        assertTrue(SetupIntentHelper.getSetupData(started)!!.camera)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aProFrameSendsGoLiveToThePaywallAndAPurchaseResumesIt() {
        ShadowSettings.setCanDrawOverlays(true)
        app.getSharedPreferences("game_live_profile", Context.MODE_PRIVATE).edit()
            .putBoolean("look_explainer_shown", true).commit()
        val activity = open("RECORD_LOCAL")
        val proFrame = FrameCatalog.framesFor(true).first { it.isPro }
        // The frame row: "None", then the catalogue's frames.
        activity.binding.frameChips.getChildAt(FrameCatalog.framesFor(true).indexOf(proFrame) + 1).performClick()
        assertEquals(View.VISIBLE, activity.binding.proStrip.visibility)
        activity.binding.goLive.performClick()
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VipComposeActivity::class.java.name, paywall.intent.component!!.className)
        assertNull(activity.lookStore().loadDefault().frameId)
        activity.sharedPreferencesImp.prefs.edit().putBoolean("KEY_REMOVE_ADS", true).commit()
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_OK, null)
        assertEquals(proFrame.key, activity.lookStore().loadDefault().frameId)
        assertFalse(activity.isStartingCapture)
    }

    @Test
    fun portraitDropsAProFrameAndTheWaitingToggleRestoresTheLastWait() {
        app.getSharedPreferences("game_live_profile", Context.MODE_PRIVATE).edit().putString("waiting_last", "3m").commit()
        val activity = open("TWITCH_SERVER")
        val proFrame = FrameCatalog.framesFor(true).first { it.isPro }
        activity.binding.frameChips.getChildAt(FrameCatalog.framesFor(true).indexOf(proFrame) + 1).performClick()
        assertEquals(proFrame.key, activity.look.frameId)
        // Turning to portrait (the second chip) re-checks the frame: a Pro one goes without Pro.
        activity.binding.orientationChips.getChildAt(1).performClick()
        assertFalse(activity.look.landscape)
        assertNull(activity.look.frameId)
        activity.binding.waitingToggle.rootView.performClick()
        assertEquals("3m", activity.look.waiting.value)
        assertEquals(View.VISIBLE, activity.binding.waitingChipsScroll.visibility)
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeThePreviewAndTheFormStandInTwoColumns() {
        val binding = open("YOUTUBE_SERVER").binding
        val columns = binding.root.getChildAt(1) as android.widget.LinearLayout
        assertEquals(android.widget.LinearLayout.HORIZONTAL, columns.orientation)
        // The left column scrolls the preview; the right one holds the form's scroll view and the Go live button.
        assertTrue(binding.goLive.parent.parent === columns)
        assertTrue(binding.content.parent.parent === binding.goLive.parent)
        // preview -> its holder -> the left column -> its scroll view -> the two columns
        assertTrue(binding.previewFrame.parent.parent.parent.parent === columns)
    }

    /** Waits for the preview to show a rendered bitmap other than [previous]. */
    private fun awaitPreview(activity: GarvaVexSetupActivity, previous: android.graphics.Bitmap?): android.graphics.Bitmap? {
        fun shown() = (activity.binding.preview.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
        var waited = 0
        while ((shown() == null || shown() === previous) && waited++ < 200) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        return shown()
    }

    @Test
    fun thePreviewShowsTheLookRenderedAndAFramePickRendersItAgain() {
        val activity = open("RECORD_LOCAL")
        activity.binding.kitChips.getChildAt(1).performClick()
        activity.renderPreview()
        val bitmap = awaitPreview(activity, null)!!
        assertEquals(640 to 360, bitmap.width to bitmap.height)
        // A frame picked in the frame row is drawn into the preview at once.
        activity.binding.frameChips.getChildAt(1).performClick()
        assertTrue(awaitPreview(activity, bitmap) !== bitmap)
    }

    @Test
    fun theMetaCardOpensTheCategorySheetAndGoLiveCarriesThePick() {
        ShadowSettings.setCanDrawOverlays(true)
        app.getSharedPreferences("twitch_channel_info", Context.MODE_PRIVATE).edit()
            .putString("recent_categories_game", "[{\"id\":\"7\",\"name\":\"Chess\",\"imageUrl\":\"\"}]").commit()
        val activity = open("TWITCH_SERVER")
        val summary = activity.binding.metaSummary
        assertEquals(View.VISIBLE, activity.binding.metaCard.visibility)
        assertEquals("Chess", summary.firstText.text.toString())
        summary.firstSlot.performClick()
        val sheet = activity.platformMetaLazy.value.sheet!!
        assertTrue(sheet.isShowing)
        sheet.dismiss()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.binding.goLive.performClick()
        assertTrue(SetupIntentHelper.getSetupData(shadowOf(activity).nextStartedActivity)!!.metaPicked)
        // YouTube's sheet holds its tags editor instead of the category search.
        val youtube = open("YOUTUBE_SERVER").platformMetaLazy.value
        assertTrue(youtube.youtubeTags != null && youtube.binding.twitchMeta.root.visibility == View.GONE)
        // A platform without stream metadata keeps the card hidden.
        assertEquals(View.GONE, open("RECORD_LOCAL").binding.metaCard.visibility)
    }

    @Test
    fun theQualityMenuPicksTheResolution() {
        val activity = open("KICK_SERVER")
        activity.binding.qualityPill.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // "1080p", "720p", ..., then the quality settings.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        assertEquals("1080p", activity.sharedPreferencesImp.resolution)
        assertTrue(activity.binding.qualityValue.text.endsWith("1080p"))
    }

    @Test
    fun thePickedCoverIsCopiedIntoTheCoverFolderAndRemovedAgain() {
        val activity = open("YOUTUBE_SERVER")
        val row = activity.binding.coverCard
        assertEquals(View.VISIBLE, row.root.visibility)
        row.imageThree.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = java.io.File(activity.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
        var waited = 0
        while (activity.look.coverPath == null && waited++ < 100) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val copy = java.io.File(activity.look.coverPath!!)
        assertEquals(java.io.File(activity.filesDir, "game_live_cover"), copy.parentFile)
        assertEquals(3L, copy.length())
        assertEquals(View.VISIBLE, row.imageTwo.visibility)
        // The remove button deletes the app's own copy and clears the look's cover.
        row.imageTwo.performClick()
        assertFalse(copy.exists())
        assertNull(activity.look.coverPath)
        assertEquals(View.VISIBLE, row.imageOne.visibility)
    }

    @Test
    fun anUnreadableCoverKeepsTheRowEmptyAndSaysSo() {
        val activity = open("FACEBOOK_SERVER")
        activity.binding.coverCard.imageFive.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val missing = android.net.Uri.fromFile(java.io.File(activity.cacheDir, "gone.jpg"))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(missing))
        var waited = 0
        while (org.robolectric.shadows.ShadowToast.getLatestToast() == null && waited++ < 100) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertEquals(activity.getString(R.string.sched_err_cover), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertNull(activity.look.coverPath)
        assertFalse(java.io.File(activity.filesDir, "game_live_cover").listFiles().orEmpty().any())
    }

    @Test
    fun goLiveWhileAnotherDestinationsGameLiveRunsStopsThatOneFirst() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(TwitchService::class.java).create()
        service.get().isRunning = true
        try {
            val activity = open("RECORD_LOCAL")
            activity.binding.goLive.performClick()
            assertEquals(TwitchService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
            assertEquals(RequestScreenCaptureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            service.destroy()
        }
    }

}
