// Stand-in for an ad SDK's signal-collection listener, which R8 left in this package under this name
// (dispatch3.MultiTaskRunnable kind 0 hands it the collected signals as JSON, or the error).
package dispatch3

interface Analytics {
    fun onSignalsCollected(signals: String)
    fun onSignalsCollectionFailed(error: String)
}
