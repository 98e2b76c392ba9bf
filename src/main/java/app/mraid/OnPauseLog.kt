/*
 * Supplies the constant onPause log message every time it is invoked.
 */
package app.mraid

object OnPauseLog : () -> String {
    override fun invoke() = "onPause"
}
