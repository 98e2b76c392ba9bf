/*
 * Immutable record pairing an id and a name with a text string.
 */
package app.layout

data class Line(val id: String, val name: String, val text: String)
