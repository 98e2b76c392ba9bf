/*
 * A list item that carries a single string value.
 */
package app.callbacks2

data class Qr(
    val value: String
) : ListItem
