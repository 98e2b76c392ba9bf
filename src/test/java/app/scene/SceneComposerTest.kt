package app.scene

import app.layout.ComponentEnv
import app.layout.ComponentPlacement
import app.layout.TemplateOk
import app.layout.computeLayout
import app.layout.parseSpecResult
import app.layout.safeRect
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneComposerTest {
    // A nameplate anchored bottom-left by default.
    private val template = (parseSpecResult(JSONObject(
        """{"v":1,"id":"np.basic","type":"nameplate","box":{"w":12,"h":3},
        "layers":[{"t":"rect","x":0,"y":0,"w":12,"h":3,"fill":"#FFFFFF"}]}"""
    )) as TemplateOk).template

    @Test
    fun slotsBecomeComponentsWithTheirValuesAndPlacements() {
        val composer = SceneComposer(
            { id -> if (id == "np.basic") template else null },
            { key -> if (key == "lc_scene_thanks") "Thanks!" else null },
        )
        val offset = ComponentPlacement(0.1f, -0.2f, 1.2f)
        val scene = Scene(
            listOf(
                SceneSlot("gone", emptyMap(), null, null),
                SceneSlot(
                    "np.basic", mapOf("title" to "lc_scene_thanks", "name" to "@account"),
                    PlacementOffset(offset), TextPlacement("right", "top", 0f, 0f, 1f),
                ),
            ),
            NoBackground, SceneOptions(false, false, null),
        )
        val items = composer.compose(scene, ComponentEnv(account = "Ana"), 42L)
        // The slot of an unknown template is dropped.
        assertEquals(1, items.size)
        val item = items[0]
        // The uid is stable: the same on the next compose.
        assertEquals("np.basic#1", item.uid)
        assertEquals(item.uid, composer.compose(scene, ComponentEnv(), 7L)[0].uid)
        assertEquals(42L, item.startedAtMs)
        assertEquals(mapOf("title" to "Thanks!", "name" to "Ana"), item.values)
        assertEquals(offset, item.portrait)
        // Top-right of the landscape safe rect, whatever the template's own anchor.
        val box = computeLayout(template, item.landscape, 1920f, 1080f)
        val safe = safeRect(1920f, 1080f)
        assertEquals(safe.right(), box.right(), 0.5f)
        assertEquals(safe.top, box.top, 0.5f)
    }
}
