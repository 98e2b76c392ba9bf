package compose

/** Tracks the open groups of a composition; [end] closes the innermost one. */
class ComposeComposer {
    var depth: Int = 0
        private set

    fun start() {
        depth++
    }

    fun end() {
        if (depth > 0) depth--
    }
}
