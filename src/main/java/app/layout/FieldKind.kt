package app.layout

/** Kind of an editable template field; [wire] is its `kind` in a template spec. */
enum class FieldKind(val wire: String) {
    TEXT("text"),
    NUMBER("number"),
    COLOR("color"),
    IMAGE("image"),
}
