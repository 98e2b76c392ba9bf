package app.ui

/**
 * One entry of a frame's form. A field that edits a value has its [key] and [label]; a group of
 * fields (a [Pair]) has neither.
 */
internal sealed interface FormField {
    val key: String? get() = null
    val label: Int? get() = null
}
