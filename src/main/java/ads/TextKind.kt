package ads

/** Which overlay text of a short the text panel edits, in the order of its chips. */
enum class TextKind {
    HOOK,
    CTA,
    HANDLE,
}
