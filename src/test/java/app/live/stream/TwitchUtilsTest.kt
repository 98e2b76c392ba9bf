package app.live.stream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TwitchUtilsTest {

    @Test
    fun updateJsonCutsTitleDropsBlankGameAndNormalizesTags() {
        val json = TwitchUtils.buildUpdateJson(
            "x".repeat(150), " ", listOf("Let's Play!", "letsplay", "", "Speed Run")
        )
        assertEquals("{\"title\":\"${"x".repeat(140)}\",\"tags\":[\"LetsPlay\",\"SpeedRun\"]}", json)
        assertEquals("{}", TwitchUtils.buildUpdateJson(null, null, null))
    }

    @Test
    fun categoriesSkipIncompleteEntriesAndSizeBoxArt() {
        val categories = TwitchUtils.parseCategories(
            """{"data":[{"id":"1","name":"Chess","box_art_url":"a-{width}x{height}.jpg"},
               {"id":"2","name":"Art","box_art_url":"b-52x72.jpg"},{"id":"","name":"No id"},{"id":"3"}]}"""
        )
        assertEquals(listOf("a-144x192.jpg", "b-144x192.jpg"), categories.map { it.boxArtUrl })
        assertTrue(TwitchUtils.parseCategories("not json").isEmpty())
    }
}
