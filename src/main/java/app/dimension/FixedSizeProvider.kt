package app.dimension


/**
 * Every request gets the shared empty size, so all instances behave alike.
 */
class FixedSizeProvider : DimensionVisitor {

    override suspend fun visit(): Any = Size2.EMPTY

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Every instance holds the same shared empty size.
        return other is FixedSizeProvider
                && Size2.EMPTY == Size2.EMPTY
    }

    /**
     * All instances are equal, so they must share one hash; the hash of the empty size serves.
     */
    override fun hashCode(): Int {
        return Size2.EMPTY.hashCode()
    }
}
