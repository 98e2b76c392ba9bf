/*
 * Immutable holder for a single text value, with data-class equality.
 */
package app.bubble.overlay

data class Warning(
        val text: String
)
