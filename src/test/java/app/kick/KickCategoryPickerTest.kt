package app.kick

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.account.KickRepository
import app.binding.CategorySearchBinding
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.R
import android.os.Looper
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KickCategoryPickerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("kick_picker_test", Context.MODE_PRIVATE)
    private val sent = mutableListOf<KickHttpRequest>()
    private var v2Status = 200

    private val http = object : HttpClient {
        override fun send(request: KickHttpRequest): HttpResponse {
            sent += request
            return if (request.url.contains("/v2/")) HttpResponse(v2Status, """{"data":[]}""", LinkedHashMap())
            else HttpResponse(200, """{"data":[{"id":12,"name":"Chess","thumbnail":"https://kick.test/chess.png"}]}""", LinkedHashMap())
        }
    }

    @Test
    fun aSearchFallsBackToTheOlderEndpointAndAFailureIsReportedWithNoCategories() {
        prefs.edit().putString("KEY_KICK_ACCESS_TOKEN", "AT").apply()
        val repository = KickRepository(UserModelHolder(SettingsStore(prefs)), AuthorizationService(app), TokenManager(TokenStore(prefs)), http)
        val errors = mutableListOf<ApiResult>()
        app.setTheme(R.style.Theme_LilyLive)
        val binding = CategorySearchBinding.bind(LayoutInflater.from(app).inflate(R.layout.layout_camera_category_search, null, false))
        val picker = KickCategoryPicker(binding, ProcessLifecycleOwner.get().lifecycleScope, KickStreamType.CAMERA, repository) { errors += it }

        // Under three characters nothing is asked.
        assertTrue(runBlocking { picker.fetchCategories(repository.searchCategories(" ch ")) }.isEmpty())
        assertTrue(sent.isEmpty())

        // The v2 search finds nothing, so the v1 search is asked and its category comes back.
        assertEquals(listOf("Chess"), runBlocking { picker.fetchCategories(repository.searchCategories("chess")) }.map { it.name })
        assertEquals(2, sent.size)
        assertTrue(errors.isEmpty())

        // A refused token is reported to the screen and yields no categories.
        v2Status = 401
        val refused = runBlocking { repository.searchCategories("chess") }
        var found: List<KickCategory>? = null
        ProcessLifecycleOwner.get().lifecycleScope.launch { found = picker.fetchCategories(refused) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<KickCategory>(), found)
        assertEquals(listOf<ApiResult>(NotSignedIn), errors)
    }
}
