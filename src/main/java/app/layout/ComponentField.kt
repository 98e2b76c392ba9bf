/*
 * Immutable record describing one configurable field, with its default, optional bounds and
 * options.
 */
package app.layout

data class ComponentField(
    val key: String,
    val kind: FieldKind,
    val label: String,
    val default: String,
    val max: Double?,
    val min: Double?,
    val multiline: Boolean,
    val options: List<*>
)
