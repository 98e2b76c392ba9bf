package com.dalnetix.lily.live.activities

import android.content.ClipboardManager
import android.content.Context
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import links.TwitchLinks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TwitchPlayerActivityTest {

    @Test
    fun openedClipPlaysInTheEmbedAndCopiesItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val clip = TwitchPlayTarget(TargetKind.CLIP, "Funny-Clip", "https://clips.twitch.tv/Funny-Clip", "Best moment", "lily", 12, 1000L, 30L)
        TwitchLinks.open(app, clip)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TwitchPlayerActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(TwitchPlayerActivity::class.java, intent).setup().get()
        assertEquals(clip, activity.target)
        assertEquals("Best moment", activity.binding.tvTitle.text.toString())
        assertEquals(
            "https://clips.twitch.tv/embed?clip=Funny-Clip&parent=localhost&autoplay=true",
            shadowOf(activity.binding.webView).lastLoadedUrl,
        )

        activity.binding.btnCopy.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://clips.twitch.tv/Funny-Clip", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
