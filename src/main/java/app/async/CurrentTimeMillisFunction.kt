/*
 * Supplies the current wall-clock time in milliseconds when invoked.
 */
package app.async

object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
