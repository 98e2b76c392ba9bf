package com.dalnetix.lily.live.services

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.CategorySearchBinding
import app.live.stream.Auth
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.R
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Twitch category picker's Helix source (answered locally). */
@RunWith(RobolectricTestRunner::class)
class TwitchCategorySelectorTest {
    private val original = HttpRequestExecutor.client
    private val requests = mutableListOf<Request>()

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    private fun selector(type: StreamType, body: String): TwitchCategorySelector {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            requests += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = CategorySearchBinding.bind(LayoutInflater.from(activity).inflate(R.layout.layout_camera_category_search, null))
        return TwitchCategorySelector(binding, activity.lifecycleScope, type, { Auth("cid", "tok", "42") })
    }

    @Test
    fun cameraSuggestionsKeepTheirOrderAndSkipUnknownNamesWhileGamesAreTheTopGames() = runBlocking {
        val camera = selector(StreamType.CAMERA, """{"data":[{"id":"2","name":"Music","box_art_url":"a-{width}x{height}.jpg"},{"id":"1","name":"Just Chatting"}]}""")
        val names = camera.selector.fetchDefaultCategories().map { it.name }
        assertEquals(listOf("Just Chatting", "Music"), names)
        assertEquals(listOf("Just Chatting", "IRL", "Music", "Art"), requests.single().url.queryParameterValues("name"))
        assertEquals("Bearer tok", requests.single().header("Authorization"))

        requests.clear()
        val game = selector(StreamType.GAME, """{"data":[{"id":"7","name":"Chess"}]}""")
        assertEquals("Chess", game.selector.fetchDefaultCategories().single().name)
        assertEquals("/helix/games/top", requests.single().url.encodedPath)
    }

    @Test
    fun withoutSavedTagsTheDeviceLanguageIsTheOneTag() {
        val tags = selector(StreamType.CAMERA, "{}").selector.prefs
        assertEquals(listOf("German"), tags.loadTags(java.util.Locale.GERMANY))
        assertEquals(emptyList<String>(), tags.loadTags(java.util.Locale("xx")))
    }
}
