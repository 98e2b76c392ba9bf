package app.garvavex

/**
 * Which settings are locked: the forced scene and frame (null leaves them
 * choosable) and whether the component switches are locked.
 */
data class Locked(
    val scene: String?,
    val frame: String?,
    /** `true` locks the component switches. */
    val components: Boolean,
) {
    /**
     * Any single forced value or the component lock is enough to count as locked.
     */
    val isLocked get() = scene != null || frame != null || components
}
