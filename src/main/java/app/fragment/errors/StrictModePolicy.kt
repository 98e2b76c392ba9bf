/*
 * Holds a set of flags and a per-key map of allowed violations. The constructor copies the given
 * map's entries into its own insertion-ordered map, and LAX starts with both empty.
 */
package app.fragment.errors

class StrictModePolicy {
    val flags: Set<*>
    val allowedViolations: LinkedHashMap<String, Set<*>> = LinkedHashMap()

    constructor(
        allowedViolations: Map<String, Set<*>>, flags: Set<*>
    ) {
        for (entry in allowedViolations.entries) {
            this.allowedViolations[entry.key] = entry.value
        }
        this.flags = flags
    }

    companion object {
        /**
         * Policy with no flags and no allowed violations.
         */
        @JvmField
        val LAX: StrictModePolicy = StrictModePolicy(
            emptyMap<String, Set<*>>(), setOf<Any>()
        )
    }
}
