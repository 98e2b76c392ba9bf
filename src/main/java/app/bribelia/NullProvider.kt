package app.bribelia

/**
 * A Function0 providing a null value.
 */
object NullProvider : () -> Any? {
    /**
     * Keeps no state and never throws, so any caller may invoke it.
     */
    override fun invoke(): Any? = null
}
