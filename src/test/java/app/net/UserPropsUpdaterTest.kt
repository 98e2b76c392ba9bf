package app.net

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UserPropsUpdaterTest {

    private fun lastProperty(name: String): String? =
        ShadowLog.getLogsForTag("Analytics").map { it.msg }.lastOrNull { it.startsWith("user property $name=") }
            ?.substringAfter("=")

    @Test
    fun livesOnPlatformsAreCountedIntoTheNextStartsBucket() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("analytics_user_props", Context.MODE_PRIVATE).edit().clear().commit()
        EventExecutor.dispatchPlatform(app, "youtube")
        EventExecutor.dispatchPlatform(app, "twitch")
        val done = CountDownLatch(1)
        EventExecutor.executeSafely { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
        assertEquals("twitch", lastProperty("last_platform"))

        UserPropsUpdater(app, false, 0L).invoke()
        assertEquals("true", lastProperty("has_gone_live"))
        assertEquals("2-5", lastProperty("live_count_bucket"))
        assertEquals("false", lastProperty("is_vip"))
    }
}
