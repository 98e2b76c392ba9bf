/*
 * Pairs a clock string with a viewers string, which may be null.
 */
package app.bubble.overlay

data class Live(
        val clock: String,
        val viewers: String?
)
