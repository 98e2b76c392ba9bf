package app.layout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentHelperTest {
    private val renderer = TemplateRenderer(
        (parseSpecResult(org.json.JSONObject(
            """{"v":1,"id":"t","type":"nameplate","box":{"w":10,"h":3},"layers":[]}"""
        )) as TemplateOk).template,
        10f, 100f, 30f, LinkedHashMap(), ComponentEnv(), FontCache(RuntimeEnvironment.getApplication().assets),
    ) { null }

    private fun style(lines: Int) = TextStyle(
        1.6f, "Inter", 700, ArgbColor(-1), Alignment.LEFT, false, 0f, false, lines, true, null, null, null,
    )

    private fun layout(text: String, lines: Int) =
        with(ComponentHelper) { renderer.layoutText(text, style(lines), EmUnit(0f), EmUnit(0f), EmUnit(1f), null) }

    @Test
    fun aComponentTextShrinksNoFurtherThanItsFloorThenEndsInAnEllipsisAndLongerStylesWrap() {
        val short = layout("Hi", 1)
        assertEquals(1f, short.scale, 0f)
        assertEquals("Hi", short.text)
        assertNull(short.layout)

        val long = layout("A much longer channel name than the box holds", 1)
        assertEquals(0.62f, long.scale, 1e-4f)
        assertTrue(long.visible)

        val wrapped = layout("A much longer channel name than the box holds", 2)
        assertNotNull(wrapped.layout)
        assertTrue(wrapped.layout!!.lineCount <= 2)
    }
}
