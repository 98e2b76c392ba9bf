/*
 * Supplies the current wall-clock time in milliseconds as a function value.
 */
package app.accounts.ui

object CurrentTimeSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
