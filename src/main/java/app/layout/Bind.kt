package app.layout

/** Text source bound to the value stored under [key]. */
public data class Bind(val key: String) : Measurable
