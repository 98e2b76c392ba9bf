/*
 * A list item holding text, its color and an optional background color.
 */
package app.callbacks2

data class Text(
    val text: String,
    val color: Int,
    val hasBackground: Boolean,
    val backgroundColor: Int,
) : ListItem
