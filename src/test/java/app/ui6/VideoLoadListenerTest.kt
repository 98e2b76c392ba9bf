package app.ui6

import androidx.compose.runtime.mutableStateOf
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The video player screen: once the YouTube player is ready it loads the chosen video from its start. */
class VideoLoadListenerTest {
    @Test
    fun aReadyPlayerLoadsTheVideoFromTheStartAndTheSpinnerStops() {
        val calls = mutableListOf<String>()
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, method, args ->
            calls += method.name + (args?.toList() ?: emptyList<Any>())
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as YouTubePlayer
        val loading = mutableStateOf(true)

        VideoLoadListener("dQw4w9WgXcQ", loading).onReady(player)

        assertEquals(listOf("loadVideo[dQw4w9WgXcQ, 0.0]"), calls)
        assertFalse(loading.value)
    }
}
