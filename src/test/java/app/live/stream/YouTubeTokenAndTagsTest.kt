package app.live.stream

import app.restream.LiveStreamRepository
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YouTubeTokenAndTagsTest {

    @Test
    fun refreshingWithoutAStoredSignInAnswersAnError() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val holder = UserModelHolder(SettingsStore(context.getSharedPreferences("refresh-test", 0)))
        val repository = LiveStreamRepository(holder, AuthorizationService(context), holder.sharedPreferencesImp)
        assertEquals(DataResult.Error(""), callbackFlow(RefreshTokenCoroutine(repository)).first())
    }

    @Test
    fun tagsAreCleanedAndCutAtTheFiveHundredCharacterLimit() {
        assertEquals(listOf("Fun", "b Game"), YouTubeVideoUtils.parseTags("Fun, <b>Game\nfun , "))
        assertEquals(8, YouTubeVideoUtils.tagsCharCount(listOf("a b", "cd")))
        assertEquals(0, YouTubeVideoUtils.tagsCharCount(emptyList()))
        val long = "x".repeat(300)
        // The second long tag would pass 500, so it and every later tag are dropped.
        assertEquals(listOf(long), YouTubeVideoUtils.limitTags(listOf(long, long, "short")))
    }
}
