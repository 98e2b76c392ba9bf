/*
 * Function object that always returns null, usable wherever a () -> Any? is expected.
 */
package app.compose

object NullProvider : () -> Any? {
    override fun invoke(): Any? = null
}
