package app.garvavex

import app.effects.StringResolver
import app.layout.ComponentLoader
import app.layout.FontCache
import app.scene.KitRepository
import app.scene.SceneComposer

/** Builds one lazy service of a [GameSnapshotRenderer] on first use. */
class ServiceFactory(val i: Int, val self: GameSnapshotRenderer) : () -> Any? {
    /**
     * The index picks the service. 0 and 1 are built first because 2 reads the catalog, and any
     * other index builds the scene composer.
     */
    override fun invoke(): Any? = when (i) {
        0 -> ComponentLoader.getInstance(self.app)
        1 -> FontCache.sharedLoader(self.app.assets)
        2 -> KitRepository(self.app.assets, self.catalog.value as ComponentLoader)
        else -> SceneComposer(
            com.appodeal.ads.w2_2(self, 23),
            StringResolver(self.app.applicationContext, 1),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.z_2(17),
        )
    }
}
