package com.dalnetix.lily.live.activities

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import app.ui6.TwitchPlayerListener
import app.twitch.clip.ClipSource
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import links.TwitchLinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TwitchPlayerActivityTest {

    @Test
    fun openedClipPlaysInTheEmbedOffersTheSignInAndCopiesItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val clip = TwitchPlayTarget(TargetKind.CLIP, "Funny-Clip", "https://clips.twitch.tv/Funny-Clip", "Best moment", "lily", 12, 1000L, 30L)
        TwitchLinks.open(app, clip)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TwitchPlayerActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(TwitchPlayerActivity::class.java, intent).setup().get()
        assertEquals(clip, activity.target)
        assertEquals("Best moment", activity.binding.tvTitle.text.toString())
        // The clips-scope check runs on the IO dispatcher; signed out, it can't be granted.
        val end = System.currentTimeMillis() + 10000
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (activity.viewModel.state.value !is ClipSource && System.currentTimeMillis() < end)
        assertEquals(ClipSource(false), activity.viewModel.state.value)
        assertEquals(View.VISIBLE, activity.binding.btnSignIn.visibility)
        assertEquals(
            "https://clips.twitch.tv/embed?clip=Funny-Clip&parent=localhost&autoplay=true",
            shadowOf(activity.binding.webView).lastLoadedUrl,
        )

        activity.binding.btnCopy.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://clips.twitch.tv/Funny-Clip", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A refused Twitch sign-in comes back without a token: the user is told.
        val refused = Intent().setData(Uri.parse("https://auth-callback.example#error=access_denied"))
        TwitchPlayerListener(activity).onActivityResult(ActivityResult(Activity.RESULT_OK, refused))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sign in failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "land")
    fun backInAForcedLandscapeFirstFreesTheOrientationThenCloses() {
        val app = RuntimeEnvironment.getApplication()
        TwitchLinks.open(app, TwitchPlayTarget(TargetKind.CLIP, "Clip", "https://clips.twitch.tv/Clip", "Clip", "lily", 1, 1000L, 30L))
        val activity = Robolectric.buildActivity(TwitchPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** A successful Twitch sign-in plays the clip again (LiveSuspendTask kind 1): the new token holds the clips scope, the offer goes. */
    @Test
    fun aSuccessfulSignInPlaysTheClipAgainWithTheNewScopes() {
        val original = app.network.okhttp.HttpRequestExecutor.client
        app.network.okhttp.HttpRequestExecutor.client = okhttp3.OkHttpClient.Builder().addInterceptor(okhttp3.Interceptor { chain ->
            // Only the signed-in token is taken.
            val signedIn = chain.request().header("Authorization") == "Bearer tok1"
            val body = if (chain.request().url.encodedPath.endsWith("/validate")) """{"scopes":["channel:manage:clips"]}"""
                else """{"data":[{"id":"99","login":"lily","display_name":"Lily"}]}"""
            okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(if (signedIn) 200 else 401)
                .message("m").body(okhttp3.ResponseBody.create(null, if (signedIn) body else "{}")).build()
        }).build()
        try {
            val app = RuntimeEnvironment.getApplication()
            TwitchLinks.open(app, TwitchPlayTarget(TargetKind.CLIP, "Funny-Clip", "https://clips.twitch.tv/Funny-Clip", "Best moment", "lily", 12, 1000L, 30L))
            val activity = Robolectric.buildActivity(TwitchPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            fun idleUntil(done: () -> Boolean) {
                val end = System.currentTimeMillis() + 10000
                do shadowOf(Looper.getMainLooper()).idle() while (!done() && System.currentTimeMillis() < end)
            }
            idleUntil { activity.viewModel.state.value is ClipSource }
            assertEquals(ClipSource(false), activity.viewModel.state.value)

            val signedIn = Intent().setData(Uri.parse("https://auth-callback.example#access_token=tok1"))
            TwitchPlayerListener(activity).onActivityResult(ActivityResult(Activity.RESULT_OK, signedIn))
            idleUntil { activity.viewModel.state.value == ClipSource(true) }

            assertEquals(ClipSource(true), activity.viewModel.state.value)
            assertEquals(View.GONE, activity.binding.btnSignIn.visibility)
        } finally {
            app.network.okhttp.HttpRequestExecutor.client = original
        }
    }

    /** The embed's page gets 20 s (app.twitch.clip.LoadTimeoutTask): its end hides the spinner and the timeout goes; a page that never ends is reported. */
    @Test
    fun theEmbedsPageEndHidesTheSpinnerAndAPageThatNeverEndsIsReported() {
        val app = RuntimeEnvironment.getApplication()
        fun open(): TwitchPlayerActivity {
            TwitchLinks.open(app, TwitchPlayTarget(TargetKind.CLIP, "Clip", "https://clips.twitch.tv/Clip", "Clip", "lily", 1, 1000L, 30L))
            val activity = Robolectric.buildActivity(TwitchPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val end = System.currentTimeMillis() + 10000
            do shadowOf(Looper.getMainLooper()).idle() while (activity.viewModel.state.value !is ClipSource && System.currentTimeMillis() < end)
            return activity
        }
        fun reported() = ShadowLog.getLogsForTag("Analytics").any { "player_embed_error" in it.msg }
        val loaded = open()
        assertEquals(View.VISIBLE, loaded.binding.pbLoading.visibility)
        shadowOf(loaded.binding.webView).webViewClient.onPageFinished(loaded.binding.webView, shadowOf(loaded.binding.webView).lastLoadedUrl)
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS)
        assertEquals(View.GONE, loaded.binding.pbLoading.visibility)
        assertFalse(reported())

        open()
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS)
        assertTrue(reported())
    }
}
