// Stand-in for the ad SDK's broken-creative detector result: the verdict, the algorithm's settings and
// how long the check took (ms).
package ui.action

data class DetectionResult(val isBroken: Boolean, val params: AlgorithmParams, val durationMs: Long)
