// Stand-in for an ad SDK's countdown listener under a short name.
package timers

interface CountdownListener {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}
