package request

import app.network.okhttp.HttpRequestExecutor
import app.network2.HttpRequestBuilder
import errors.AuthError
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RequestBuilder's observable over HttpRequestExecutor's client, answered by an interceptor (no network). */
@RunWith(RobolectricTestRunner::class)
class ResponseObservableTest {
    private val original = HttpRequestExecutor.client
    private var calls = 0

    private fun answer(code: Int, body: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            calls++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody()).build()
        }).build()
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    @Test
    fun eachSubscriptionRunsTheCallAgainAndHttpErrorsArriveAsAuthErrors() {
        answer(200, """{"id":"7"}""")
        val users = RequestBuilder.buildRequest(JsonRequest(HttpRequestBuilder("https://api.example/users")))
        assertEquals("7", (users.blockingFirst() as JSONObject).getString("id"))
        assertEquals("7", (users.blockingFirst() as JSONObject).getString("id"))
        assertEquals(2, calls)

        answer(404, "no such user")
        RequestBuilder.buildRequest(JsonRequest(HttpRequestBuilder("https://api.example/users/9"))).test()
            .assertError { it is AuthError && it.errorCode == 404 && it.message == "no such user" }
            .assertNoValues()
    }
}
