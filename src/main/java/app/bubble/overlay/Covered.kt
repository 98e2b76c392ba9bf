/*
 * Immutable holder for one text value, with data-class equality and copy.
 */
package app.bubble.overlay

data class Covered(
        val text: String
)
