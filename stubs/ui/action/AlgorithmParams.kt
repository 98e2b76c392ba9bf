// Stand-in for the ad SDK's broken-creative detector settings of one algorithm: its kind and its threshold.
package ui.action

data class AlgorithmParams(val type: Type, val threshold: Float) {
    /** The detector's algorithms, in the order of BitmapRequest's modes. */
    enum class Type { LUMINANCE_SPREAD, DOMINANT_COLOR, EDGE_DENSITY }
}
