package app.runtime

/**
 * Function1 whose behaviour is picked by [kind]: 0 records a read with [observer],
 * any other value renders its argument as text.
 */
internal class ReadObserverLambda(
    private val observer: StateObserver,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                // Only SnapshotStateObject values are flagged; every value, including null, still
                // reaches the observer.
                if (p0 is SnapshotStateObject) {
                    p0.addFlags(4)
                }
                observer.observe(p0)
                // Returns Unit to satisfy the Function1 signature.
                return Unit
            }
            else -> return if (p0 === observer) "(this)" else p0.toString()
        }
    }
}
