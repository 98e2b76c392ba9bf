package com.dalnetix.lily.live.youtube.setup

import android.app.NotificationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.AppComponent2
import com.dalnetix.lily.live.model.UserModel
import live.setup.LiveSetup
import live.setup.YouTubeSetupFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.ComponentProvider2

/** Opening YouTube Studio from the set-up sheet queues the ready check, whose finding is told in a notification. */
@RunWith(RobolectricTestRunner::class)
class YtReadyCheckWorkerTest {

    @Test
    fun openingStudioQueuesOneCheckAndAReadyChannelIsAnnounced() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        (ComponentProvider2.get(activity) as AppComponent2).sessionStore.get().streamerUser =
            UserModel(SERVER_TYPE = "YOUTUBE_SERVER", USER_MAIL = "me@example.com")
        LiveSetup.showSetupSheet(activity.supportFragmentManager, "go_live_button", true)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("YtSetupSheet") as YouTubeSetupFragment

        sheet.openStudio()
        sheet.openStudio()
        val queued = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("yt_live_ready_check").get()
        assertEquals(1, queued.count { it.state == WorkInfo.State.ENQUEUED })

        YtReadyCheckWorker.showYtSetupNotification(activity, "My Channel")
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Live streaming is on for My Channel. Tap to go live.", shadowOf(posted[0]).contentText)
    }
}
