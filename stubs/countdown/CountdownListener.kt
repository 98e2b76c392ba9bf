// Stand-in for an ad SDK's countdown callback (see viewability/ViewabilityListener.kt).
package countdown

interface CountdownListener {
    fun onTick(millisLeft: Long)
    fun onFinish()
}
