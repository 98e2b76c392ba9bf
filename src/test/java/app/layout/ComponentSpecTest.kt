package app.layout

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentSpecTest {
    // A nameplate with a colour field, a rect filled with it, an unknown layer and an alert-run rain layer.
    private fun spec(v: Any = 1, rainExtra: String = "") = JSONObject(
        """{"v":$v,"id":"np.basic","type":"nameplate","box":{"w":12,"h":3},
        "fields":[{"key":"accent","kind":"color","default":"#FF000080"}],
        "layers":[{"t":"rect","x":0,"y":0,"w":12,"h":3,"r":1,"fill":"${'$'}accent"},
                  {"t":"hologram"},
                  {"t":"rain","x":0,"y":0,"w":12,"h":3,"size":0.4,"trigger":"alert"$rainExtra}],
        "loop":[{"kind":"pulse","period":1500.7},{"kind":"shine-fill","period":900}]}"""
    )

    @Test
    fun aSpecIsReadWithItsLayersFieldsAndWarnings() {
        val ok = parseSpecResult(spec()) as TemplateOk
        val t = ok.template
        assertEquals(Anchor.BOTTOM_LEFT, t.anchor)
        assertEquals(FitMode.BOTH, t.fit)
        // "#FF000080" is red at half alpha; the rect keeps the field reference.
        assertEquals(Solid(KeyRef("accent", 0x80FF0000.toInt())), (t.layers[0] as Rect).fill)
        val rain = t.layers[1] as Particles
        assertEquals(2, rain.getIndex())
        assertEquals(Kind.STREAK, rain.shape)
        assertTrue(t.isAnimated)
        assertEquals(listOf(Loop(LoopKind.PULSE, 1500, null)), t.loops)
        assertEquals(
            listOf<Any>("layer 1: unknown t 'hologram' skipped", "loop 1: shine-fill needs a progress layer, skipped"),
            ok.warnings,
        )
    }

    @Test
    fun badSpecsAreRejectedWithTheirIdAndReason() {
        assertEquals(RejectedResult("np.basic: unsupported v=2"), parseSpecResult(spec(v = 2)))
        assertEquals(
            RejectedResult("np.basic: phase needs an until timer"),
            parseSpecResult(spec(rainExtra = ""","phase":"count"""")),
        )
        assertEquals(
            RejectedResult("np.basic: layer 2 (rain): spotlight is for beams only"),
            parseSpecResult(spec(rainExtra = ""","shape":"spotlight"""")),
        )
    }
}
