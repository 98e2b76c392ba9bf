package app.effects

import app.layout.ComponentInstance

data class StageList(
    val items: List<ComponentInstance> = emptyList(),
    val locked: Set<String> = emptySet(),
) {
    // Allows at most 3 effect and 5 other instances; effects are kept first.
    fun withInstance(instance: ComponentInstance): StageList? {
        // The cap is checked against the current counts, so the 4th effect or 6th other
        // instance is refused.
        val limitReached = if (isEffect(instance)) filterReflective().size >= 3
        else countNonReflective() >= 5
        // Returns null when the cap is reached or the uid is already present, and the list is left
        // unchanged.
        if (limitReached || findByUid(instance.uid) != null) return null
        val next = if (isEffect(instance)) {
            // A new effect instance goes after the existing effects and ahead of all
            // others.
            val reflective = filterReflective() + instance
            val defl = items.filter { !isEffect(it) }
            reflective + defl
        } else {
            items + instance
        }
        return copy(items = next)
    }

    /** How many components are on stage (hidden ones not counted). */
    fun assignedCount(): Int = items.count { !it.hidden }

    fun findByUid(uid: String): ComponentInstance? = items.firstOrNull { it.uid == uid }

    fun filterReflective(): ArrayList<ComponentInstance> = items.filterTo(ArrayList()) { isEffect(it) }

    fun countNonReflective(): Int = items.count { !isEffect(it) }

    fun updateByUid(uid: String, update: (ComponentInstance) -> ComponentInstance): StageList =
        copy(items = items.map { if (it.uid == uid) update(it) else it })

    /**
     * Builds a new list and leaves items untouched; locked items that are already hidden are kept
     * as they are.
     */
    fun markLockedItems(): ArrayList<ComponentInstance> = items.mapTo(ArrayList(items.size)) { item ->
        if (item.uid in locked && !item.hidden) item.copy(hidden = true) else item
    }

    /** Effect templates' ids start with "effect." (e.g. "effect.rain.big"). */
    fun isEffect(instance: ComponentInstance): Boolean = instance.templateId.startsWith("effect.")
}
