// Stand-in for Compose UI's depth-sorted set of layout nodes (DepthSortedSet, internal to the library) under a short
// name: the nodes waiting for a measure or layout pass.
package nodes

class NodeSet(val kind: Int) {
    val members = LinkedHashSet<Any>()

    fun add(node: Any) {
        members.add(node)
    }
}
