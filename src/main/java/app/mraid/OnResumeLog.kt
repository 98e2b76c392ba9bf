/*
 * Supplies the constant onResume log message every time it is invoked.
 */
package app.mraid

object OnResumeLog : () -> String {
    override fun invoke() = "onResume"
}
