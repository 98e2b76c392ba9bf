/*
 * Holds one selectable scene chip: a nullable id, a label and a pro flag.
 */
package app.garvavex

data class Chip(
    val id: String?,
    val name: String,
    val pro: Boolean,
)
