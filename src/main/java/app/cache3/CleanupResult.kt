package app.cache3

import kotlin.jvm.internal.u0_2

class CleanupResult(
    val state: u0_2,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 reports a finished cleanup and any other kind an unused-file cleanup; both print
     * state.b.
     */
    override operator fun invoke(): String {
        return when (kind) {
            0 -> "Cleanup is finished, total removed count: " + state.b
            else -> "Cleanup unused files completed, removed count: " + state.b
        }
    }
}
