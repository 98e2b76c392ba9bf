// Stand-in for Glide's executor thread factory (an internal class of Glide's GlideExecutor): whether its threads
// refuse network work (app.dispatch4.DispatchRunnable kind 8 runs each task so).
package executor

class GlideTask(@JvmField val preventNetworkOperations: Boolean)
