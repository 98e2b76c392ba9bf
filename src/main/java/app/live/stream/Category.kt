/*
 * Holds a string id paired with an integer label.
 */
package app.live.stream

data class Category(
    val id: String,
    val label: Int
)
