package app.kick

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class KickApiTest {

    private class FakeHttp(val answer: (KickHttpRequest) -> HttpResponse) : HttpClient {
        val sent = ArrayList<KickHttpRequest>()
        override fun send(request: KickHttpRequest): HttpResponse {
            sent += request
            return answer(request)
        }
    }

    @Test
    fun aSuccessGoesToTheParserAndErrorsToTheirResults() {
        val http = FakeHttp { HttpResponse(200, """{"data":[{"id":3,"name":"Just Chatting"}]}""", linkedMapOf()) }
        val ok = KickApi(http).get("https://kick.test/categories", "tok", KickResults::parseCategories)
        assertEquals(listOf(KickCategory(3, "Just Chatting", null)), ((ok as Success<*>).value as KickCategoryPage).items)
        assertEquals("GET", http.sent[0].method)
        assertEquals("Bearer tok", http.sent[0].headers["Authorization"])

        val refused = KickApi(FakeHttp { HttpResponse(401, "", linkedMapOf()) })
            .fetch("https://kick.test/categories", "old", KickResults::parseCategories)
        assertEquals(NotSignedIn, refused)

        val offline = KickApi(FakeHttp { throw IOException("no route") })
            .get("https://kick.test/categories", "tok", KickResults::parseCategories)
        assertTrue(offline is NetworkFailure)
    }
}
