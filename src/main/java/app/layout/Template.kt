package app.layout

/** Template text [tpl], with an optional [i18n] key. */
public data class Template(
    val tpl: String,
    val i18n: String?,
) : Measurable
