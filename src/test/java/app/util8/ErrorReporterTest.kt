package app.util8

import app.json.JacksonConverter
import com.dalnetix.lily.live.Application
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErrorReporterTest {

    @Test
    fun parserFactoryIsTheOneTheStartUpSets() {
        val app = RuntimeEnvironment.getApplication() as Application
        ErrorReporter.gsonFactory = null
        app.onCreate()
        val factory = parserFactory()
        assertTrue(factory is JacksonConverter)
        assertSame(ErrorReporter.gsonFactory, factory)
    }

    @Test
    fun parserFactoryFallsBackToGsonBeforeTheStartUp() {
        ErrorReporter.gsonFactory = null
        val factory = parserFactory()
        assertNotNull(factory)
        // Made once, then kept under both names.
        assertSame(factory, parserFactory())
        assertSame(factory, ErrorReporter.gsonFactory)
    }
}
