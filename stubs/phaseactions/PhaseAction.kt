// Stand-in for an ad SDK's R8-merged event handler (the SDK can't be had) that a MelviBex controller reports its
// creative's events to; kind 20 hands them to the placeholder it was built for, which takes none here.
package phaseactions

class PhaseAction(@JvmField val target: Any?, @JvmField val kind: Int)
