package app.session

import app.icons.Task2

class ResultTask(val owner: PlayerSession, val value: Int?, val mode: Int) : Task2 {

    override fun onRun() {
        when (mode) {
            // With no current title the result or error is dropped.
            0 -> owner.lastTitle?.onResult(value)
            else -> owner.lastTitle?.onError(value)
        }
    }
}
