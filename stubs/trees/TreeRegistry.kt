// Stand-in for a logging library's planted trees (a Timber-like forest under compiled names; no registry serves
// it) that ad.view.CallbackAdapter's log statics and tag walk: none is planted here.
package trees

object TreeRegistry {
    @JvmField
    val trees: MutableList<Tree> = ArrayList()
}

class Tree(@JvmField val target: Any?)
