package app.scene

/**
 * Whether a kit's scene mutes the mic while it shows. Kind 1 asks for a scene switch, kind 0 for a kit put on.
 */
class SceneEnabledPredicate(val controller: BroadcastController, val kit: ThemeKit, val kind: Int) : (ChatEvent) -> Boolean {
    override fun invoke(scene: ChatEvent): Boolean = kit.getScene(scene).options.muteMic
}
