package app.cache3

import kotlin.jvm.internal.Ref

class CleanupResult(
    val state: Ref.IntRef,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 reports a finished cleanup and any other kind an unused-file cleanup; both print
     * state.element.
     */
    override operator fun invoke(): String {
        return when (kind) {
            0 -> "Cleanup is finished, total removed count: " + state.element
            else -> "Cleanup unused files completed, removed count: " + state.element
        }
    }
}
