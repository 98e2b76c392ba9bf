package app.layout

/** Literal [text], with an optional [i18n] key. */
public data class Literal(
    val text: String,
    val i18n: String?,
) : Measurable
