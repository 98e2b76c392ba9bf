package app.scene

import app.layout.BackdropSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ThemeKitTest {
    private fun kit(background: Background, palette: Pair<Int, Int>?) = ThemeKit(
        "k", "K", "", false, palette,
        mapOf(ChatEvent.LIVE to Scene(emptyList(), background, SceneOptions(false, false, null))), null,
    )

    @Test
    fun theBackdropTakesTheKitsPaletteWhereTheSceneHasNoColour() {
        val solid = kit(Solid(null, 7), 1 to 2)
        assertEquals(BackdropSpec(1, 7, 1f), solid.backdropFor(solid.getScene(ChatEvent.LIVE)))
        val image = kit(Image2(0.3f, "asset:p.png", null), null)
        assertEquals(
            BackdropSpec(BackdropSpec.DEFAULT.top, BackdropSpec.DEFAULT.bottom, 1f, "asset:p.png", null, 0.3f),
            image.backdropFor(image.getScene(ChatEvent.LIVE)),
        )
        val blur = kit(BlurBackground(null), 1 to 2)
        assertNull(blur.backdropFor(blur.getScene(ChatEvent.LIVE)))
        // A scene the kit lacks is the empty one: no backdrop.
        assertNull(blur.backdropFor(blur.getScene(ChatEvent.BRB)))
    }
}
