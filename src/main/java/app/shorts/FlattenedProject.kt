package app.shorts

import android.content.Intent

/** No usable project — open the flattened short in the tools editor. */
internal data class FlattenedProject(
    override val intent: Intent,
    val sourceMissing: Boolean
) : ShortsLaunchTarget {
    /**
     * Prints the intent and the flag only, marked Flattened.
     */
    override fun toString(): String = "Flattened(intent=$intent, sourceMissing=$sourceMissing)"
}
