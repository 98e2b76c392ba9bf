package app.lazylist

/** Gives a lazy list item's content type, which decides what slots may be reused for it. */
fun interface ItemContentFactory {
    fun contentTypeOf(item: Any?): Any?
}
