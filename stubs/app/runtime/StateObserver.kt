// Stand-in for Compose runtime internals under the compiled names the first commit gives them (no class of those
// names is in the build): the observer app.runtime.ReadObserverLambda tells of each state read, and the state object
// it flags as read (flag 4) first.
package app.runtime

interface StateObserver {
    fun observe(value: Any?)
}

class SnapshotStateObject {
    var flags = 0

    fun addFlags(flags: Int) {
        this.flags = this.flags or flags
    }
}
