/*
 * Builds the service for each kind number behind a GameSnapshotRenderer's lazy fields: 0 is the
 * component catalog, 1 the asset loader, 2 the kit repository, and any other kind the scene
 * composer.
 */
package app.garvavex

import app.effects.StringResolver
import app.layout.ComponentLoader
import app.layout.DeviceStats
import app.scene.KitRepository
import app.scene.SceneComposer

/** Builds one lazy service of a [GameSnapshotRenderer] on first use. */
class ServiceFactory(val kind: Int, val self: GameSnapshotRenderer) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ComponentLoader.getInstance(self.app)
        1 -> DeviceStats().getSharedLoader(self.app.assets)
        // Reading catalog here triggers kind 0 first, so the repository shares that loader.
        2 -> KitRepository(self.app.assets, self.catalog.value as ComponentLoader)
        else -> SceneComposer(
            { id -> (self.catalog.value as ComponentLoader).getTemplate(id) },
            StringResolver(self.app.applicationContext, 1),
        )
    }
}
