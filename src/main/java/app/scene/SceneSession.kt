package app.scene

import app.layout.ComponentInstance

/**
 * État pur de la session de scène (kit + état courant).
 * [stages] mémorise le layout de chaque état, [own] est ce qui reste en LIVE ;
 * [micBefore] rend l'état du micro d'avant le mute en scène.
 *
 * Les opérations sont des transitions : (nouvelle session, calques
 * résultants, état micro|null).
 */
data class SceneSession(
    val kitId: String? = null,
    val scene: ChatEvent = ChatEvent.LIVE,
    val stages: Map<ChatEvent, List<ComponentInstance>> = emptyMap(),
    val micBefore: Boolean? = null,
    /** Ce qui reste en LIVE quand un kit a la main. */
    val own: List<ComponentInstance> = emptyList()
) {
    val hasKit: Boolean get() = kitId != null

    /** Sans kit : rien ne change. Sinon session vide, calques fusionnés avec le propre, micro rendu à [micBefore]. */
    fun begin(current: List<ComponentInstance>): Step {
        // With no kit, the session and layers are returned unchanged and no mic state is applied.
        if (!hasKit) return Step(this, current, null)
        val merged = mergeOwn(current)
        // The session is reset to defaults; the mic state remembered before the scene mute is
        // handed back for restoring, or null if none was saved.
        return Step(SceneSession(), merged, micBefore)
    }

    /**
     * (état micro à appliquer, état à mémoriser) : le mute en scène force true
     * et mémorise [micOn] si rien ne l'est encore ; sinon l'état mémorisé est
     * rendu puis oublié.
     */
    fun resolveMic(mutes: Boolean, micOn: Boolean): Pair<Boolean?, Boolean?> {
        val b = micBefore
        return when {
            // First muting scene: force the mic on and remember the current state so it can be
            // restored later.
            mutes && b == null -> true to micOn
            // Already muting with a saved state: keep the first saved value so chained muting
            // scenes don't overwrite it with the forced true.
            mutes -> true to b
            // Leaving a muting scene: restore the saved state and clear it.
            b != null -> b to null
            else -> null to null
        }
    }

    /**
     * Applique à un état courant le « en propre » par emplacement (kit-id
     * recalé sur la scène LIVE).
     */
    fun mergeOwn(current: List<ComponentInstance>): List<ComponentInstance> {
        // Outside LIVE, the stored LIVE layout is the base; with none stored, only the own layers
        // are returned.
        val base = if (scene == ChatEvent.LIVE) current
        else stages[ChatEvent.LIVE] ?: return own
        // Propre absent du calque, dont un élément kit porte le même gabarit.
        val merged = base.filter { !it.uid.startsWith("kit-") } + own.filter { o ->
            base.none { it.uid == o.uid } &&
                base.any {
                    // Templates are compared on the part after the last dot, or the whole id when
                    // there is no dot, so "a.b.timer" matches "timer".
                    it.uid.startsWith("kit-") &&
                        it.templateId.substringAfterLast('.', it.templateId) ==
                        o.templateId.substringAfterLast('.', o.templateId)
                }
        }
        return merged
    }

    /** Passe à [target] : layout mémorisé, sinon construit par [build]. */
    fun switchTo(
        target: ChatEvent,
        current: List<ComponentInstance>,
        build: (ChatEvent) -> List<ComponentInstance>,
        mutes: (ChatEvent) -> Boolean,
        micOn: Boolean
    ): Step {
        // Switching to the current scene or without a kit is a no-op.
        if (!hasKit || target == scene) return Step(this, current, null)
        // Enregistre d'abord l'état qu'on quitte.
        val stages = stages + (scene to current)
        // The layout being left is saved first, so returning to it restores edits rather than
        // rebuilding.
        val next = stages[target]
            ?: build(target).let { s ->
                // Le propre du diffuseur est recollé au stage live.
                if (target == ChatEvent.LIVE) own + s else s
            }
        // The mic state to save replaces micBefore; null clears it once it has been restored.
        val (setMic, restain) = resolveMic(mutes(target), micOn)
        return Step(copy(scene = target, stages = stages, micBefore = restain), next, setMic)
    }

    /** Décide paywall/bascule/confirme/applique à partir de ce qu'on sait du kit. */
    fun actionFor(kit: ThemeKit, isPro: Boolean, stage4: Boolean): SceneAction = when {
        // The paywall only applies when stage4 is set, so a non-pro user can still switch within a
        // pro kit already applied.
        kit.pro && !isPro && stage4 -> SceneAction.PAYWALL
        // The kit already active only needs a scene switch, not a new apply.
        kitId == kit.id -> SceneAction.SWITCH
        stage4 -> SceneAction.CONFIRM_APPLY
        else -> SceneAction.APPLY
    }
}
