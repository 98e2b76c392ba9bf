package app.layout

/**
 * A result that could not be built; [reason] says why.
 */
data class RejectedResult(val reason: String) : Dimensioned {
    /**
     * Prints "Rejected" with the reason rather than the class name.
     */
    override fun toString(): String = "Rejected(reason=$reason)"
}
