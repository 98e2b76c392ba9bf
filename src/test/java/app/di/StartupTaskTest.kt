package app.di

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.json.JacksonConverter
import app.network.okhttp.HttpRequestExecutor
import app.util8.ErrorReporter
import com.dalnetix.lily.live.Application
import com.fasterxml.jackson.databind.DeserializationFeature
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupTaskTest {

    @Test
    fun applicationStartSetsUpTheNetworking() {
        val app = RuntimeEnvironment.getApplication() as Application
        ErrorReporter.gsonFactory = null
        app.onCreate()
        // Jackson parses the responses and skips fields it does not know.
        val converter = ErrorReporter.gsonFactory as JacksonConverter
        assertFalse(converter.objectMapper.isEnabled(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES))
        // The HTTP client caches its responses in "cache_an", 10 MiB.
        val cache = HttpRequestExecutor.client.cache!!
        assertEquals(File(app.cacheDir, "cache_an"), cache.directory)
        assertEquals(10L * 1024 * 1024, cache.maxSize())
    }

    @Test
    fun applicationStartMakesTheAdsManager() {
        val app = RuntimeEnvironment.getApplication() as Application
        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = registry.observerCount
        // The start-up's ads job made it (on the main thread): asking again registers no second observer.
        app.loadAdsManager.get()
        assertEquals(observers, registry.observerCount)
    }
}
