package app.scene

import app.layout.ComponentInstance

/**
 * A kit's scene layout builder handed to the scene session: a scene's items as the kit composes them on the stage.
 * Kind 0 builds for a scene switch, kind 2 for a kit put on (the same composition).
 */
class ComponentMapper(val controller: BroadcastController, val kit: ThemeKit, val kind: Int) :
    (ChatEvent) -> List<ComponentInstance> {
    override fun invoke(scene: ChatEvent): List<ComponentInstance> = controller.buildSceneItems(kit, scene)
}
