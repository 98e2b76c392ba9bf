package app.layout

/** Clock function returning System.currentTimeMillis(). */
object TimeMillisFunction : () -> Long {
    /**
     * Wall-clock milliseconds since the epoch; can jump if the clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
