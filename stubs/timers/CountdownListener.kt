// Stand-in (called members only) for a library internal under a short package that can't be had: a countdown's
// listener as P12's app.callbacks.MultiListener implements it.
package timers

interface CountdownListener {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}
