package app.layout

/** The slot ids a layout may keep for reuse; a reuse policy removes those it drops. */
class ItemCollection(@JvmField val items: MutableCollection<Any?>)
