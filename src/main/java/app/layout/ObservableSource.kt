package app.layout

/** A slot reuse policy: which slots are kept for reuse, and whether one slot can take another's content. */
interface ObservableSource {
    fun retainSlots(result: ItemCollection)

    fun isCompatible(first: Any?, second: Any?): Boolean
}
