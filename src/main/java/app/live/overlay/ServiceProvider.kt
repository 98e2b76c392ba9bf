/*
 * Serves as a no-argument function that returns an engine service as Any, so callers must cast the
 * result to the type they expect.
 */
package app.live.overlay

import app.effects.StringResolver
import app.layout.ComponentLoader
import app.layout.LayoutComposer
import app.live.dialog2.LiveActionDispatcher
import app.scene.KitRepository
import app.scene.SceneText

// Builds one of the engine's lazily created services, chosen by kind.
class ServiceProvider(private val engine: OverlayEngine, private val kind: Int) : () -> Any {

    /**
     * Kinds 0 and 1 fetch the kit repository and scene text; 2, 3 and any other value construct a
     * new object on each call, the default a SceneLayout from the engine's kit repository and
     * scene text.
     */
    override fun invoke(): Any = when (kind) {
        0 -> KitRepository.getInstance(engine.context)
        1 -> SceneText.load(engine.context.assets)
        2 -> ComponentLoader(engine.context.assets, engine.kitRepository)
        3 -> LayoutComposer(
            LiveActionDispatcher(engine, 11),
            StringResolver(engine.context.applicationContext, 1),
            org.zaldetra.sdk.ads.banner.helper.a(29)
        )
        else -> SceneLayout(engine.kitRepository, engine.sceneText)
    }
}
