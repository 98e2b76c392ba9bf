package app.discover

import com.dalnetix.lily.live.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlatformChannelReaderTest {

    @Test
    fun signedOutPlatformsReadNothingWithoutARequestAndOthersAreUnsupported() = runBlocking {
        val reader = PlatformChannelReader(RuntimeEnvironment.getApplication() as Application)
        // No Kick token, no Twitch token, no saved Google session: each platform stays idle.
        assertEquals(LoadIdle, reader.readChannels("kick"))
        assertEquals(LoadIdle, reader.readChannels("twitch"))
        assertEquals(LoadIdle, reader.readChannels("youtube"))
        assertEquals(LoadUnsupported, reader.readChannels("myspace"))
    }
}
