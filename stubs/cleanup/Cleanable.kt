// Stand-in for the ad SDK's clean-up step under a compiled name (the SDK can't be had): what
// com.appodeal.ads.regulator.usecases.SuspendTaskLambda (case 1) runs.
package cleanup

fun interface Cleanable {
    fun cleanUp()
}
