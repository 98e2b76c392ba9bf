package app.kick

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class KickResultsTest {

    @Test
    fun tokensGetAnExpiryOnlyFromAPositiveLifetime() {
        val ok = KickResults.parseTokens(1_000L,
            """{"access_token":"a","refresh_token":"r","expires_in":60,"scope":"user:read  channel:write"}""")
        val tokens = (ok as Success<*>).value as KickTokens
        assertEquals(61_000L, tokens.expiresAtMs)
        assertEquals(listOf("user:read", "channel:write"), tokens.scopes)
        val noLifetime = KickResults.parseTokens(1_000L, """{"access_token":"a","expires_in":0}""")
        assertNull(((noLifetime as Success<*>).value as KickTokens).expiresAtMs)
        assertTrue(KickResults.parseTokens(0L, """{"refresh_token":"r"}""") is InvalidResponse)
        assertTrue(KickResults.parseTokens(0L, "not json") is InvalidResponse)
    }

    @Test
    fun categoriesSkipRowsWithoutAPositiveIdAndKeepTheCursor() {
        val result = KickResults.parseCategories(
            """{"data":[{"id":7,"name":"Chess","thumbnail":"t"},{"id":0,"name":"x"},"row",{"name":"noid"}],
               "pagination":{"next_cursor":"c2"}}""")
        val page = (result as Success<*>).value as KickCategoryPage
        assertEquals(listOf(KickCategory(7, "Chess", "t")), page.items)
        assertEquals("c2", page.nextCursor)
        val last = (KickResults.parseCategories("""{"data":[]}""") as Success<*>).value as KickCategoryPage
        assertNull(last.nextCursor)
        assertTrue(KickResults.parseCategories("""{"items":[]}""") is InvalidResponse)
    }

    @Test
    fun errorStatusesMapToTheirResults() {
        fun error(code: Int, body: String, headers: Map<String, String> = emptyMap()) =
            KickResults.parseError(HttpResponse(code, body, LinkedHashMap(headers)))
        assertEquals(NotSignedIn, error(401, ""))
        assertEquals(Failure("scope"), error(403, """{"message":"scope","error":"e"}"""))
        assertEquals(Failure("e"), error(403, """{"error":"e"}"""))
        assertEquals(RateLimited(30), error(429, "", mapOf("retry-after" to " 30 ")))
        assertEquals(RateLimited(null), error(429, "", mapOf("Retry-After" to "Wed, 21 Oct")))
        assertEquals(HttpError(500, null), error(500, "<html>"))
    }
}
