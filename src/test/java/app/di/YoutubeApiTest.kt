package app.di

import org.junit.Assert.assertEquals
import org.junit.Test

class YoutubeApiTest {

    /** Viewer counts: plain below 1000, one decimal below 10 of a unit (none when it is .0), signed. */
    @Test
    fun countsTakeTheirMagnitudeSuffix() {
        assertEquals("999", YoutubeApi.formatCount(999))
        assertEquals("1.5k", YoutubeApi.formatCount(1500))
        assertEquals("2k", YoutubeApi.formatCount(2000))
        assertEquals("25k", YoutubeApi.formatCount(25_999))
        assertEquals("1M", YoutubeApi.formatCount(1_000_000))
        assertEquals("-1.5k", YoutubeApi.formatCount(-1500))
    }
}
