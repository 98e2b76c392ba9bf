/*
 * Hands value to the owner's lastTitle, as a result in mode 0 and as an error in any other mode.
 */
package app.session

import app.util3.SafeRunnable

class ResultTask(val owner: PlayerSession, val value: Int?, val mode: Int) : SafeRunnable {

    override fun onRun() {
        when (mode) {
            0 -> owner.lastTitle?.onResult(value)
            else -> owner.lastTitle?.onError(value)
        }
    }
}
