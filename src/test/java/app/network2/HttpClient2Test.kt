package app.network2

import app.network.okhttp.HttpRequestExecutor
import errors.AuthError
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** Requests go through HttpRequestExecutor's client, answered here by an interceptor (no network). */
@RunWith(RobolectricTestRunner::class)
class HttpClient2Test {
    private val original = HttpRequestExecutor.client
    private var seen: Request? = null

    private fun answer(code: Int, body: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            seen = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    @Test
    fun successParsesTheJsonBodyAndPostsTheJsonWithItsQuery() {
        answer(200, """{"data":[{"id":"7"}]}""")
        val builder = HttpRequestBuilder2("https://api.example/helix/polls")
        builder.addHeader("Authorization", "Bearer t")
        builder.addQuery("broadcaster_id", "42")
        builder.setJsonBody(JSONObject().put("title", "x"))

        val response = HttpClient2(builder).execute()

        assertTrue(response.isSuccess)
        assertEquals("7", (response.data as JSONObject).getJSONArray("data").getJSONObject(0).getString("id"))
        val request = seen!!
        assertEquals("POST", request.method)
        assertEquals("42", request.url.queryParameter("broadcaster_id"))
        assertEquals("Bearer t", request.header("Authorization"))
        assertEquals("""{"title":"x"}""", Buffer().also { request.body!!.writeTo(it) }.readUtf8())
    }

    @Test
    fun httpErrorsAndBrokenBodiesBecomeAuthErrors() {
        answer(401, """{"message":"invalid token"}""")
        val unauthorized = HttpClient2(HttpRequestBuilder("https://api.example/users")).execute()
        assertFalse(unauthorized.isSuccess)
        assertEquals(401, unauthorized.error.errorCode)
        assertEquals(AuthError.RESPONSE_FROM_SERVER_ERROR, unauthorized.error.errorDetail)
        assertEquals("""{"message":"invalid token"}""", unauthorized.error.message)

        answer(200, "<html>")
        val broken = HttpClient2(HttpRequestBuilder("https://api.example/users")).execute()
        assertEquals(AuthError.PARSE_ERROR, broken.error.errorDetail)

        answer(204, "")
        val empty = HttpClient2(HttpRequestBuilder("https://api.example/users")).execute()
        assertTrue(empty.isSuccess)
        assertNull(empty.data)
    }

    @Test
    fun aConnectionFailureIsCodeZero() {
        HttpRequestExecutor.client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { throw IOException("offline") }).build()

        val response = HttpClient2(HttpRequestBuilder("https://api.example/users")).execute()

        assertFalse(response.isSuccess)
        assertEquals(0, response.error.errorCode)
        assertEquals(AuthError.CONNECTION_ERROR, response.error.errorDetail)
    }
}
