package app.pooling

/** The pooling listeners registered on one view, kept in the order they were added. */
class PoolingContainer {
    @JvmField
    val listeners = ArrayList<Any>()
}
