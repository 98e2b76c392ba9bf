// Stand-in for the broadcast SDK's bitrate callback (see viewability/ViewabilityListener.kt).
package streaming

interface BitrateListener {
    fun onBitrateChanged(bitrate: Int)
}
