// Stand-in for a broadcast SDK GL step under a merged name (the SDK can't be had) that the encoder renderer's loop
// (app.dispatch4.DispatchRunnable kind 15) makes after creating its frame texture; only its kind is known.
package shader

class GlSetup(@JvmField val kind: Int)
