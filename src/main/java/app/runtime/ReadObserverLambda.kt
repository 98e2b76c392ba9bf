package app.runtime

/**
 * Function1 whose behaviour is picked by [kind]: 0 records a read with [observer],
 * any other value renders its argument as text.
 */
internal class ReadObserverLambda(
    private val observer: StateObserver,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Only SnapshotStateObject values are flagged; every value, including null, still
                // reaches the observer.
                if (value is SnapshotStateObject) {
                    value.addFlags(4)
                }
                observer.observe(value)
                // Returns Unit to satisfy the Function1 signature.
                return Unit
            }
            else -> return if (value === observer) "(this)" else value.toString()
        }
    }
}
