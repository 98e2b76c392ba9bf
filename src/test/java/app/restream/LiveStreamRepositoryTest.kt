package app.restream

import app.live.stream.resolveRtmpUrl
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.RestreamIngests
import com.dalnetix.lily.live.model.SelectedIngest
import net.openid.appauth.AuthorizationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveStreamRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val holder = UserModelHolder(SettingsStore(context.getSharedPreferences("restream-test", 0)))
    private val repository = LiveStreamRepository(holder, AuthorizationService(context), holder.sharedPreferencesImp)

    @Test
    fun theRtmpUrlIsTheSelectedIngestsThenAutodetectsThenRestreamsOwn() {
        repository.ingests = listOf(
            RestreamIngests(1, "Autodetect", "rtmp://auto.example/live"),
            RestreamIngests(2, "EU", "rtmp://eu.example/live"),
        )
        val key = DataResult.Success("k1")
        assertEquals(DataResult.Success("rtmp://eu.example/live/k1"), resolveRtmpUrl(DataResult.Success(SelectedIngest(2)), key, repository))
        assertEquals(DataResult.Success("rtmp://auto.example/live/k1"), resolveRtmpUrl(DataResult.Success(SelectedIngest(9)), key, repository))
        repository.ingests = null
        assertEquals(DataResult.Success("rtmp://live.restream.io/live/k1"), resolveRtmpUrl(DataResult.Success(SelectedIngest(2)), key, repository))
        assertEquals(DataResult.Error("no data"), resolveRtmpUrl(DataResult.Error("x"), key, repository))
    }
}
