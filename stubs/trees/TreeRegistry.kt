// Stand-in for a logging library's planted trees (a Timber-like forest under compiled names; no registry serves
// it) that ad.view.CallbackAdapter's log statics and tag walk: each static hands its arguments to the tree's member
// of the same name, which does nothing here; none is planted here.
package trees

object TreeRegistry {
    @JvmField
    val trees: MutableList<Tree> = ArrayList()
}

open class Tree(@JvmField val target: Any?) {
    open fun logVerbose(vararg args: Any?) {}
    open fun logAssert(vararg args: Any?) {}
    open fun logError(vararg args: Any?) {}
    open fun logNoArgs() {}
    open fun logDebug(vararg args: Any?) {}
    open fun logInfo(vararg args: Any?) {}
    open fun logWarn(vararg args: Any?) {}
}
