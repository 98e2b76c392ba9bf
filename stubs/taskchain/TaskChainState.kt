// Stand-in for a Play services task chain's state (an SDK's internals; the SDK can't be had): the value a finished
// task hands to its holder, and whether the chain goes on after a failed task.
package taskchain

class TaskChainState {
    @JvmField
    var proceedOnFailure = false

    @JvmField
    var pendingValue: Any? = null

    @JvmField
    val holder = Holder()

    class Holder {
        @JvmField
        var value: Any? = null
    }
}
